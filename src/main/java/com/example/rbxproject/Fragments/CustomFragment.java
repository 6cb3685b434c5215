/*
 * Shows the user's saved custom beats in a list that BeatCustomViewModel fills through LiveData
 * and BeatCustomAdapter. Tapping a row sends its title, description, carrier and beat strings to
 * LastPage. Swiping a row left deletes it, the create button opens Custom_Create, and the first
 * menu action deletes every custom beat. Each of these actions also sends a Mixpanel event with
 * one JSON property. onCreateView must run first, because it sets the view, the view model and the
 * Mixpanel instance that every later handler uses.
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
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.CustomBeats.Custom_Create;
import com.example.rbxproject.First_LastPage.LastPage;
import com.example.rbxproject.R;
import com.example.rbxproject.ROOMcustom.BeatCustom;
import com.example.rbxproject.ROOMcustom.BeatCustomAdapter;
import com.example.rbxproject.ROOMcustom.BeatCustomViewModel;
import com.google.android.material.snackbar.Snackbar;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//THIS IS THE CUSTOM FRAGMENT WHICH SHOWS THE ENTITIES OF SAVED CUSTOM BEATS UNDER THE BOTTOM NAV BAR: WHICH IS DISPLAYED IN A RECYCLERVIEW
public class CustomFragment extends Fragment {

    //MIXPANEL FIELDS
    private MixpanelAPI mixpanelAPI; //OBJECT REFERENCE
    /**
     * These are the property keys put into the JSON of each Mixpanel event. The event names are
     * the separate string literals passed to track.
     */
    public static String MIX_PANEL_CUSTOM = "Custom_Beat_Selected", //CAHCUS CASE FOR CUSTOM SELECTED BEAT
    MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN", //CLIENT ID TOKEN
    MIX_PANEL_CUSTOM_REMOVED = "Custom_Beat_Removed", //CAHCUS CASE FOR REMOVED CUSTOM BEAT
    MIX_PANEL_CUSTOM_CREATE = "Custom_Beat_Create", //CAHCUS CASE FOR CREATE
    MIX_PANEL_ALL_BEATS_REMOVED = "Custom_Beat_All_Beats_Removed";

    public static final int ADD_NOTE_REQUEST = 1; //REQUEST CODE

    //CUSTOM BEAT CONTENT: TITLE: DESCRIPTION: CARRIER
    public static final String
            CUSTOM_TITLE = "com.example.therealbinauralexample.CUSTOM_TITLE",
            CUSTOM_DESCRIPTION = "com.example.therealbinauralexample.CUSTOM_DESCRIPTION",
            CUSTOM_CURRENT = "com.example.therealbinauralexample.CUSTOM_CURRENT",
            CUSTOM_BEAT =  "com.example.therealbinauralexample.CUSTOM_BEAT";

    //BUTTON TO ADD ANOTHER CUSTOM
    private Button custom_create;

    //DETAILS FROM CUSTOM
    private String title,desciption, current, beat;

    //STORAGE
    private BeatCustomViewModel mBeatCustomViewModel;

    //SCREEN VIEW
    View view;


    //SNACKBAR SHOW
    public void showCustomToast(String s) {

        Snackbar snackbar;

        // Snackbar.make needs the fragment's root view, so this works only after onCreateView has
        // assigned view.
        snackbar = Snackbar.make(view, s, Snackbar.LENGTH_SHORT);

        View snackbarView = snackbar.getView();

        // Replaces the default snackbar background with the container_snackbar drawable. It calls
        // getActivity(), so the fragment must still be attached.
        snackbarView.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.container_snackbar));

        // Anchoring to the activity's bottom navigation places the snackbar just above that bar
        // instead of under it.
        snackbar.setAnchorView(getActivity().findViewById(R.id.bottom_navigation));

        snackbar.show();

    }

    //INITITALIZATION
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field so showCustomToast can build snackbars from it later.
        view = inflater.inflate(R.layout.fragment_custom, container, false);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

        //STORAGE
        RecyclerView recyclerView = view.findViewById(R.id.custom_recycler); //RECYCLERVIEW RELATED TO STORAGED INHEIRLY
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext())); //MANAGES ADAPTOR

        //ADD ADAPTOR
        final BeatCustomAdapter adapter = new BeatCustomAdapter();
        // The adapter starts empty; rows appear once the observer below delivers the stored list.
        recyclerView.setAdapter(adapter);
        //END OF STORAGE

        //MIXPANEL
        mixpanelAPI = MixpanelAPI.getInstance(getContext(), MIX_PANEL_TOKEN);
        //END OF MIXPANEL


        //BUTTON FOR CUSTOM INITILIZATION
        custom_create = view.findViewById(R.id.custom_create);
        // Must come after the findViewById above, since buttonClick sets its listener on
        // custom_create.
        buttonClick();



        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned across configuration changes.
        mBeatCustomViewModel = ViewModelProviders.of(this).get(BeatCustomViewModel.class); //INITIALIZATION STORAGE
        // Observing with the view's lifecycle owner ties updates to the view, so they stop when
        // the view is destroyed.
        mBeatCustomViewModel.getAllBeats().observe(getViewLifecycleOwner(),new Observer<List<BeatCustom>>() {
            @Override
            public void onChanged(List<BeatCustom> Beats) {
                // A null list is ignored, and the adapter keeps the rows it already shows.
                if (Beats != null) {
                    adapter.setBeats(Beats);

                }
            }

        });

        // One intent is reused for every tap. Each click overwrites all four extras, so no value
        // from an earlier row carries over.
        final Intent intent = new Intent(getActivity(), LastPage.class); //LASTPAGE ACTIVITY THAT DISPATCHES FOR THE LAST PAGE

        //CLICKING AN ITEM OF THE RECYCLERVIEW
        adapter.setOnItemClickListener(new BeatCustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // All four lookups use the same position, so they read fields of one BeatCustom
                // from the adapter's current list.
                title = adapter.getBeatAt(position).getTitle();
                desciption = adapter.getBeatAt(position).getDescription();
                current = adapter.getBeatAt(position).getCarrierHolder();
                beat = adapter.getBeatAt(position).getBeatHolder();

                intent.putExtra(CUSTOM_TITLE, title);
                intent.putExtra(CUSTOM_DESCRIPTION, desciption);
                intent.putExtra(CUSTOM_CURRENT, current);
                intent.putExtra(CUSTOM_BEAT, beat);
                JSONObject properties = new JSONObject();

                try {
                    // Joins three fields into one value. For example, title Alpha, carrier 200 and
                    // beat 10 give "Alpha Carrier:200 Beat:10".
                    properties.put(MIX_PANEL_CUSTOM,title + " Carrier:" + current + " Beat:" + beat);
                } catch (JSONException e) {
                    // A JSON failure is only printed, and the event below is still tracked with
                    // whatever properties were set.
                    e.printStackTrace();
                }
                mixpanelAPI.track("CustomBeatSelected", properties);
                startActivity(intent);

                // Called right after startActivity, so LastPage slides up from the bottom while
                // this screen stays in place.
                getActivity().overridePendingTransition(R.anim.up_from_bottom, R.anim.stay);
            }

        });

        //SWIPE LEFT TO DELETE A CUSTOM BEAT
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false turns off drag-to-reorder, so only the left swipe set in the
                // constructor has an effect.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Deletion goes through the view model. The list on screen changes when the
                // observer receives the new list, not here.
                mBeatCustomViewModel.delete(adapter.getBeatAt(viewHolder.getAdapterPosition()));
                String removedTitle = adapter.getBeatAt(viewHolder.getAdapterPosition()).getTitle();
                showCustomToast(removedTitle+" removed from your favorites");

                JSONObject properties = new JSONObject();
                try {
                    // The removal event carries only the removed beat's title.
                    properties.put(MIX_PANEL_CUSTOM_REMOVED,removedTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mixpanelAPI.track("CustomBeatRemoved", properties);
            }
        }).attachToRecyclerView(recyclerView);
        return view;
    }

    //BUTTON CLICK TO MOVE TO CUSTOM CONSTRUCTOR (INTENT)
    private void buttonClick(){
        // Built once per call, so every press of the button starts the same Custom_Create intent.
        final Intent custom_create_intent = new Intent(getContext(), Custom_Create.class);
        custom_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //MIXPANEL CODE
                JSONObject properties = new JSONObject();
                try {
                    // The value is always true; the event itself records that the create button
                    // was pressed.
                    properties.put(MIX_PANEL_CUSTOM_CREATE,true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mixpanelAPI.track("CustomBeatCreate", properties);
                //END OF MIXPANEL CODE
                startActivity(custom_create_intent);
            }
        });
    }

    //BRINGS UP THE OPTIONS MENU
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates share_settings_menu, which FavouriteFragment also uses. Only action_menu1 is
        // handled below.
        inflater.inflate(R.menu.share_settings_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    //ACTION_MENU1 REMOVES ALL CUSTOM BEATS
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_menu1:
                // Asks the view model to delete every stored custom beat. The observer then pushes
                // the resulting list to the adapter.
                mBeatCustomViewModel.deleteAllBeats();

                JSONObject properties = new JSONObject();
                try {
                    properties.put(MIX_PANEL_ALL_BEATS_REMOVED,true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mixpanelAPI.track("CustomBeatAllBeatsRemoved", properties);
                showCustomToast("All custom items removed");
                return true;

            default:

                // Any other menu id goes to the base class, so the activity or other fragments can
                // still handle it.
                return super.onOptionsItemSelected(item);
        }

    }

}
