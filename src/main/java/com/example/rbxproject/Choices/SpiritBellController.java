/*
 * Supplies BellController with the spirit category's label, drawable, extra key and first number,
 * and fills the inherited item list with eight title and beat-description pairs.
 */
package com.example.rbxproject.Choices;

import com.example.rbxproject.Items.SecondPageItem;
import com.example.rbxproject.R;

//The spirit presets, passed on to LastPage as 6 and up
public class SpiritBellController extends BellController {

    public static final String SPIRIT ="com.example.rbxproject.TITLE";

    public SpiritBellController() {
        super("Spirit", R.drawable.component_spirit, SPIRIT, 6);
    }

    @Override
    public void createExampleList(){
        // Eight items, the most of any category, run from 6 to 13 and fill the gap up to Sleep's
        // 14, so adding one here would collide with Sleep's first number.
        mSecondPageItemList.add(new SecondPageItem("Unity","3.5Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Inner Awareness","3.9Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Mantra","4.5hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Bliss","0.9Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Astral Travel","6.3Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Solfeggio","7.83 Theta"));
        mSecondPageItemList.add(new SecondPageItem("Intuition","5.5Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Third Eye","13Hz Beta"));
    }
}
