/*
 * Checks the favourites path: the player's star stores and removes the playing preset, and a later
 * visit shows it as already starred. It also checks that the Favourites tab lists stored rows and,
 * on a tap, opens the player with the stored identity.
 */
package com.example.rbxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.First_LastPage.LastPage;
import com.example.rbxproject.First_LastPage.MainActivity;
import com.example.rbxproject.Fragments.FavouriteFragment;
import com.example.rbxproject.ROOMnormal.Beat;
import com.example.rbxproject.ROOMnormal.BeatViewModel;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavouritesTest extends AppTestCase {

    /**
     * Passes an empty list so the duplicate check never skips, then queues the insert.
     */
    private static void store(String title, int identity) {
        new BeatViewModel(RuntimeEnvironment.getApplication()).insertOfflineBeat(new ArrayList<>(), new Beat(title, "", identity));
    }

    @Test
    public void starAddsTheFavouriteShowsItOnALaterVisitAndRemovesIt() throws Exception {
        // Study preset 2 is stored as Focus with the description 14Hz Beta.
        Intent focus = new Intent(RuntimeEnvironment.getApplication(), LastPage.class).putExtra("com.example.therealbinauralexample.STUDY", 2);
        LastPage player = start(LastPage.class, focus);
        BeatViewModel favourites = ViewModelProviders.of(player).get(BeatViewModel.class);
        // Loads the observed favourites before the star is tapped.
        latest(favourites.getAllBeats());
        player.findViewById(R.id.last_screen_favourite).performClick();
        waitFor(() -> favourites.getAllBeats().getValue().size() == 1);
        Beat stored = favourites.getAllBeats().getValue().get(0);
        assertEquals("Focus", stored.getTitle());
        assertEquals("14Hz Beta", stored.getDescription());
        assertEquals(2, stored.getIdentity());

        // A new player for the same preset reads the stored row and shows the filled star.
        LastPage later = start(LastPage.class, focus);
        View filled = later.findViewById(R.id.last_screen_favourite_selected);
        waitFor(() -> filled.getVisibility() == View.VISIBLE);
        later.findViewById(R.id.last_screen_favourite).performClick();
        // The filled star hides at once, while the delete completes on the write executor.
        assertEquals(View.INVISIBLE, filled.getVisibility());
        waitFor(() -> favourites.getAllBeats().getValue().isEmpty());
    }

    @Test
    public void theTabListsAFavouriteAndATapPlaysIt() throws Exception {
        store("Flow", 3);
        MainActivity main = openTab(R.id.nav_favourites);
        RecyclerView list = main.findViewById(R.id.room_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Flow", title(list, 0));
        clickRow(list, 0);
        Intent played = shadowOf(main).getNextStartedActivity();
        // The intent carries the row's identity, 3, under FAVOURITES_CASE.
        assertEquals(3, played.getIntExtra(FavouriteFragment.FAVOURITES_CASE, 0));

        LastPage player = start(LastPage.class, played);
        assertTrue(player.wave.getIsPlaying());
        double[] heard = recordFrequencies();
        assertEquals(120, heard[0], 0.05);
        // Preset 3 plays 120 Hz left and 130 Hz right.
        assertEquals(130, heard[1], 0.05);
    }

    @Test
    public void aSwipeRemovesOneFavouriteAndTheMenuRemovesAll() throws Exception {
        store("A", 1);
        store("B", 2);
        store("C", 3);
        // Identities 1 to 3 keep the three rows distinct for the swipe and remove-all check.
        swipeOneThenRemoveAll(R.id.nav_favourites, R.id.room_recycler_view);
    }
}
