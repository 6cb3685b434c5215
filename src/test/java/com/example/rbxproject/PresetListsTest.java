/*
 * Tests the category screens under Robolectric. Each home card must launch its own category
 * activity. On each category screen, tapping the second row must start LastPage with that list's
 * id under the list's own extra key, and navigating up must then finish the screen. Screens are
 * launched through start, rows are tapped through clickRow, and each launch is read back from the
 * shadow's queue of started intents.
 */
package com.example.rbxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.Choices.BodyBellController;
import com.example.rbxproject.Choices.BrainBellController;
import com.example.rbxproject.Choices.SleepBellController;
import com.example.rbxproject.Choices.SpiritBellController;
import com.example.rbxproject.Choices.StudyBellController;
import com.example.rbxproject.Choices.TherapyBellController;
import com.example.rbxproject.First_LastPage.LastPage;
import com.example.rbxproject.First_LastPage.MainActivity;

import org.junit.Test;

public class PresetListsTest extends AppTestCase {

    @Test
    public void eachHomeCardOpensItsCategory() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        // The order matches the home cards by position, so index 0 is the first card.
        Class<?>[] expected = {StudyBellController.class, SleepBellController.class, SpiritBellController.class,
                BodyBellController.class, BrainBellController.class, TherapyBellController.class};
        for (int position = 0; position < expected.length; position++) {
            clickRow(cards, position);
            // getNextStartedActivity takes the intent off the queue, so each pass checks only the
            // intent from its own click.
            assertEquals(expected[position].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPresetOpensThePlayerWithItsListsExtraAndIdAndUpClosesTheList() {
        // Each row holds the screen class, the extra key that must carry the id, and a base
        // number; the id expected from row 1 is this base plus one.
        Object[][] lists = {
                {StudyBellController.class, "com.example.therealbinauralexample.STUDY", 1},
                {SpiritBellController.class, "com.example.rbxproject.TITLE", 6},
                {SleepBellController.class, "com.example.therealbinauralexample.SLEEP", 14},
                {BrainBellController.class, "com.example.therealbinauralexample.BRAIN", 19},
                {BodyBellController.class, "com.example.therealbinauralexample.BODY", 25},
                {TherapyBellController.class, "com.example.therealbinauralexample.STUDY", 30}};
        for (Object[] list : lists) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) list[0], null);
            clickRow(screen.findViewById(R.id.second_page_recycler_view), 1);
            Intent played = shadowOf(screen).getNextStartedActivity();
            assertEquals(LastPage.class.getName(), played.getComponent().getClassName());
            // For the sleep list this is 14 + 1 = 15. The default 0 can never match, since every
            // expected id is at least 2, so a missing extra fails.
            assertEquals((int) list[2] + 1, played.getIntExtra((String) list[1], 0));

            // The cast is needed because onSupportNavigateUp is declared on AppCompatActivity, not
            // Activity.
            assertTrue(((androidx.appcompat.app.AppCompatActivity) screen).onSupportNavigateUp());
            assertTrue(screen.isFinishing());
        }
    }
}
