/*
 * Supplies BellController with the sleep category's label, drawable, extra key and first number,
 * and fills the inherited item list with title and beat-description pairs.
 */
package com.example.rbxproject.Choices;

import com.example.rbxproject.Items.SecondPageItem;
import com.example.rbxproject.R;

//The sleep presets, passed on to LastPage as 14 and up
public class SleepBellController extends BellController {

    public static final String SLEEP ="com.example.therealbinauralexample.SLEEP";

    public SleepBellController() {
        super("Sleep", R.drawable.component_sleep, SLEEP, 14);
    }

    @Override
    public void createExampleList(){
        // Five items from 14 take 14 to 18, stopping just short of Brain's 19, and the order of
        // the adds fixes which title gets which number.
        mSecondPageItemList.add(new SecondPageItem("Sleep","1Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Lucid Dreaming","3.9Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Insomnia Relief","2.5Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Deep Relaxation","4.5Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Hypnagogic State","3.4Hz Delta"));
    }
}
