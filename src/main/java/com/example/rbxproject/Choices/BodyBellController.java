/*
 * Supplies BellController with the body category's label, drawable, extra key and first number,
 * and fills the inherited item list with title and beat-description pairs.
 */
package com.example.rbxproject.Choices;

import com.example.rbxproject.Items.SecondPageItem;
import com.example.rbxproject.R;

//The body presets, passed on to LastPage as 25 and up
public class BodyBellController extends BellController {

    public static final String BODY ="com.example.therealbinauralexample.BODY";

    public BodyBellController() {
        super("Body", R.drawable.component_body, BODY, 25);
    }

    @Override
    public void createExampleList(){
        // The order of these adds sets each item's number: five items from 25 reach 29, the top of
        // the ranges the categories take.
        mSecondPageItemList.add(new SecondPageItem("Body Relaxation","0.5Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Euphoria","0.9Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Reduce Stress","8.6Hz Alpha"));
        mSecondPageItemList.add(new SecondPageItem("Energizer","20Hz Beta"));
        mSecondPageItemList.add(new SecondPageItem("Pain Relief","2.5Hz Delta"));
    }
}
