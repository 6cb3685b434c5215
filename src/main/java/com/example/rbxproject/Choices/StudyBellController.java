/*
 * Supplies BellController with the study category's label, drawable, extra key and first number,
 * and fills the inherited item list with title and beat-description pairs.
 */
package com.example.rbxproject.Choices;

import com.example.rbxproject.Items.SecondPageItem;
import com.example.rbxproject.R;

//The study presets, passed on to LastPage as 1 and up
public class StudyBellController extends BellController {

    public static final String STUDY ="com.example.therealbinauralexample.STUDY";

    public StudyBellController() {
        super("Study", R.drawable.component_study, STUDY, 1);
    }

    @Override
    public void createExampleList(){
        // Five items from 1 take 1 to 5, the lowest range, so Spirit's list can start at 6.
        mSecondPageItemList.add(new SecondPageItem("Memory","4Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Focus","14Hz Beta"));
        mSecondPageItemList.add(new SecondPageItem("Flow","10Hz Alpha"));
        mSecondPageItemList.add(new SecondPageItem("Accelerated Learning","12Hz Alpha"));
        mSecondPageItemList.add(new SecondPageItem("Problem Solving","14Hz Beta"));
    }
}
