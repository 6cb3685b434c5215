/*
 * Activity whose bottom navigation bar swaps fragments in fragment_container: FavouriteFragment
 * for nav_favourites, CustomFragment for nav_custom, and HomeFragment for any other item. Every
 * selection creates a new fragment and replaces the current one, so a tab's fragment state is not
 * kept when the user switches away and back.
 */
package com.example.rbxproject.First_LastPage;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.rbxproject.Fragments.CustomFragment;
import com.example.rbxproject.Fragments.FavouriteFragment;
import com.example.rbxproject.Fragments.HomeFragment;
import com.example.rbxproject.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

//LAUNCHER: HOLDS THE THREE TABS OF THE BOTTOM NAV BAR, HOME SHOWN FIRST
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        // navListener is a field initialiser, which runs during construction before onCreate, so
        // it is already non-null here.
        bottomNav.setOnItemSelectedListener(navListener);

        // After a configuration change the fragment manager restores the tab that was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }
    }

    private final NavigationBarView.OnItemSelectedListener navListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment selectedFragment;
            // Any ID other than the two named ones, including the home item, falls through to
            // default and shows HomeFragment.
            switch (item.getItemId()) {
                case R.id.nav_favourites:
                    selectedFragment = new FavouriteFragment();
                    break;
                case R.id.nav_custom:
                    selectedFragment = new CustomFragment();
                    break;
                default:
                    selectedFragment = new HomeFragment();
            }
            // Returning true lets the bar mark the tapped item as the selected one.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectedFragment).commit();
            return true;
        }
    };
}
