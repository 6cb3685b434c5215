/*
 * Lists the beats saved as favourites, which BeatViewModel's LiveData copies into BeatAdapter
 * whenever the stored list changes. Tapping a row starts LastPage with only that beat's integer
 * identity in the intent. Swiping left removes one beat and the first menu action removes all of
 * them; both show a snackbar and send a Mixpanel event. onCreateView sets the view, the view model
 * and the Mixpanel instance that every later handler relies on.
 */
package com.example.rbxproject.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.First_LastPage.LastPage;
import com.example.rbxproject.First_LastPage.MainActivity;
import com.example.rbxproject.R;
import com.example.rbxproject.ROOMnormal.Beat;
import com.example.rbxproject.ROOMnormal.BeatAdapter;
import com.example.rbxproject.ROOMnormal.BeatViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//BOTTOM NAV BAR FRAGMENT
public class FavouriteFragment extends Fragment {

    View view;


    //MIXPANEL FIELDS
    private MixpanelAPI mixpanelAPI; //OBJECT REFERENCE
    /**
     * These are the property keys for the two removal events. The event names are the literals
     * passed to track.
     */
    public static String MIX_PANEL_FAVOURITE_ITEM_REMOVED = "Favourite_Item_Removed", //CAHCUS CASE
    MIX_PANEL_ALL_ITEMS_REMOVED = "Favourite_All_Items_Removed"; //CASE FOR CLEARING ALL TTHE FAVOURITES
    public static String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"; //CLIENT ID TOKEN
    //END OF MIXPANEL FIELDS

    BottomNavigationView bottomView; //INHERITED CONTENT
    List<Beat> mBeats = new ArrayList<>();  //RECYCLERVIEW CONTENT
    MainActivity mainActivity;

    //RECYCLERVIEW CONTENTS
    private BeatAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ViewHolder viewHolder;

    //STORAGE FIELDS
    private BeatViewModel beatViewModel;
    public static final int ADD_NOTE_REQUEST = 1;
    public static final String
            FAVOURITES_CASE = "com.example.therealbinauralexample.FAV_CASE",
            ROOM_ID = "com.example.therealbinauralexample.ROOM_ID";


    private String text;

    //DEFAULT CREATION
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field so showCustomToast can anchor snackbars to this layout.
        view = inflater.inflate(R.layout.fragment_favourites, container, false);
        setHasOptionsMenu(true);

        bottomView = view.findViewById(R.id.bottom_navigation); //INHERITED CONTENT
        //STORAGE
        RecyclerView recyclerView = view.findViewById(R.id.room_recycler_view); //RECYCLERVIEW
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext())); //LINEAR LAYOUT
        //ADD ADAPTOR
        final BeatAdapter adapter = new BeatAdapter();
        // The observer and the click and swipe handlers below all use this local adapter, not the
        // adapter field.
        recyclerView.setAdapter(adapter);
        //END OF STORAGE

        //MIXPANEL
        mixpanelAPI = MixpanelAPI.getInstance(getContext(), MIX_PANEL_TOKEN);
        //END OF MIXPANEL


        //MODEL (STORAGE)
        beatViewModel = ViewModelProviders.of(this).get(BeatViewModel.class);
        // Tied to the view's lifecycle, so list updates stop once the view is destroyed. A null
        // list leaves the current rows unchanged.
        beatViewModel.getAllBeats().observe(getViewLifecycleOwner(),new Observer<List<Beat>>() {
            @Override
            public void onChanged(List<Beat> Beats) {
                if (Beats != null) {
                    adapter.setBeats(Beats);

                }
            }

        });

        // Reused for every tap. Only FAVOURITES_CASE is set, so LastPage gets the beat's identity
        // rather than its field values as in CustomFragment.
        final Intent intent = new Intent(getActivity(), LastPage.class); //LAST PAGE ACTIVITY REFERENCE

        //CLICKING ON ITEM INSIDE OF THE RECYCLERVIEW INTENTS
        adapter.setOnItemClickListener(new BeatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                text = adapter.getBeatAt(position).getTitle();
                int id = adapter.getBeatAt(position).getIdentity();

                // An int extra, so the receiver must read it as an int under the same
                // FAVOURITES_CASE key.
                intent.putExtra(FAVOURITES_CASE, id);
                startActivity(intent);

               // Must follow startActivity so LastPage slides up from the bottom while this screen
               // stays.
               getActivity().overridePendingTransition(R.anim.up_from_bottom, R.anim.stay);
            }

        });

        //SWIPE LEFT TO DELETE SOME FAVOURITE:
        //============================================================================================
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false turns off drag-to-reorder; only left swipes are acted on.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {


                // The position is read before delete is requested, so the snackbar and the
                // Mixpanel event both name the swiped row.
                int position = viewHolder.getAdapterPosition();
                String removedTitle = adapter.getBeatAt(position).getTitle();
                showCustomToast(removedTitle+" removed from your favorites");

                /* Remove on MixPanel
                  Specify an event name
                 */
                JSONObject properties = new JSONObject();
                try {
                    // The event carries only the title of the removed favourite.
                    properties.put(MIX_PANEL_FAVOURITE_ITEM_REMOVED,removedTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mixpanelAPI.track("FavouriteItemRemoved", properties);
                // Delete from library
                beatViewModel.delete(adapter.getBeatAt(viewHolder.getAdapterPosition()));

            }
        }).attachToRecyclerView(recyclerView);
        //============================================================================================




        return view;
    }


    //CUSTOM SNACK BAR ALERT TOAST
    public void showCustomToast(String s) {

        Snackbar snackbar;

        // Needs the view assigned in onCreateView; calling this before then has no root view to
        // attach to.
        snackbar = Snackbar.make(view, s, Snackbar.LENGTH_SHORT);

        View snackbarView = snackbar.getView();

        snackbarView.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.container_snackbar));

        // Places the snackbar just above the activity's bottom navigation bar.
        snackbar.setAnchorView(getActivity().findViewById(R.id.bottom_navigation));

        snackbar.show();

    }





    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        ContextCompat.getDrawable(getContext(),R.drawable.ic_dots);
        // Uses the same share_settings_menu as CustomFragment; only action_menu1 is handled here.
        inflater.inflate(R.menu.share_settings_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    //MENU OPTION SETTINGS: ACTION_MENU1 REMOVES ALL FAVOURITES
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_menu1:
                // Asks the view model to delete every favourite. The observer then pushes the
                // resulting list to the adapter.
                beatViewModel.deleteAllBeats();
                showCustomToast("All favorites removed");
                /* Remove on MixPanel
                  Specify an event name
                 */
                JSONObject properties = new JSONObject();
                try {
                    properties.put(MIX_PANEL_ALL_ITEMS_REMOVED,true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mixpanelAPI.track("FavouriteAllItemsRemoved", properties);

                // Returning true marks the menu click as consumed.
                return true;
            default:


                // Other ids go to the base class so the activity can still handle them.
                return super.onOptionsItemSelected(item);
        }
    }


}
