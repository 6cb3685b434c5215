/*
 * Holds the data for one card: a drawable resource ID plus title and description text. The fields
 * are set only in the constructor, and CardAdapter reads them when it binds a row.
 */
package com.example.rbxproject.Items;

//One category card of the home grid
public class CardItems {
    private int mImageResource;
    private String mTitle;
    private String mDescription;

    public CardItems(int imageResource, String title, String description) {
        mImageResource = imageResource;
        mTitle = title;
        mDescription = description;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
