/*
 * Supplies BellController with the brain category's label, drawable, extra key and first number,
 * and fills the inherited item list with six title and beat-description pairs.
 */
package com.example.rbxproject.Choices;

import com.example.rbxproject.Items.SecondPageItem;
import com.example.rbxproject.R;

//The brain presets, passed on to LastPage as 19 and up
public class BrainBellController extends BellController {

    public static final String BRAIN ="com.example.therealbinauralexample.BRAIN";

    public BrainBellController() {
        super("Brain", R.drawable.component_brain, BRAIN, 19);
    }

    @Override
    public void createExampleList(){
        // Six items counted from 19 take 19 to 24, ending just below Body's 25, so another item
        // here would share a number with Body's first.
        mSecondPageItemList.add(new SecondPageItem("Anxiety Relief","2.5Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Clarity","10Hz Alpha"));
        mSecondPageItemList.add(new SecondPageItem("Creativity","7.5Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Introspection","4.9Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Intelligence","15.4Hz Beta"));
        mSecondPageItemList.add(new SecondPageItem("Visualization","12.3Hz Alpha"));
    }
}
