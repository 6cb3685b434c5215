/*
 * Starts MainActivity and checks that the home fragment is shown at once, then selects each bottom
 * navigation tab in turn and waits until the container holds the matching fragment.
 */
package com.example.rbxproject;

import static org.junit.Assert.assertTrue;

import com.example.rbxproject.First_LastPage.MainActivity;
import com.example.rbxproject.Fragments.CustomFragment;
import com.example.rbxproject.Fragments.FavouriteFragment;
import com.example.rbxproject.Fragments.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void opensOnHomeAndEachTabShowsItsFragment() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        assertTrue(shown(main) instanceof HomeFragment);

        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_favourites);
        // Each tab change is polled through waitFor rather than asserted right away, so a fragment
        // swap applied after setSelectedItemId returns still passes.
        waitFor(() -> shown(main) instanceof FavouriteFragment);
        nav.setSelectedItemId(R.id.nav_custom);
        waitFor(() -> shown(main) instanceof CustomFragment);
        nav.setSelectedItemId(R.id.nav_home);
        waitFor(() -> shown(main) instanceof HomeFragment);
    }

    /**
     * Returns the fragment now in the container, or null when there is none, which makes every
     * instanceof check false.
     */
    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
