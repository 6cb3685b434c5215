/*
 * Holds the texts of one preset row. SecondPageAdapter shows both, and BellController sends the
 * title to Mixpanel when the row is tapped.
 */
package com.example.rbxproject.Items;

//One preset row of a category list
public class SecondPageItem {
    private String mSecondPageTitle;
    private String mSecondPageDescription;

    public SecondPageItem(String title, String description) {
        mSecondPageTitle = title;
        mSecondPageDescription = description;
    }

    public String getSecondPageTitle() {
        return mSecondPageTitle;
    }

    public String getSecondPageDescription() {
        return mSecondPageDescription;
    }
}
