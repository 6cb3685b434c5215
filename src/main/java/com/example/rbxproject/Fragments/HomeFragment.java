/*
 * Shows six category cards in a two-column grid and opens the matching activity when one is
 * tapped. createExampleList builds the cards in a fixed order, and the click listener maps each
 * position to an activity and a logged name, so both orders must stay aligned. After each tap the
 * chosen name is sent to Mixpanel as the First_Page_Category property.
 */
package com.example.rbxproject.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.Adapters.CardAdapter;
import com.example.rbxproject.Choices.BodyBellController;
import com.example.rbxproject.Choices.BrainBellController;
import com.example.rbxproject.Choices.SleepBellController;
import com.example.rbxproject.Choices.SpiritBellController;
import com.example.rbxproject.Choices.StudyBellController;
import com.example.rbxproject.Choices.TherapyBellController;
import com.example.rbxproject.Items.CardItems;
import com.example.rbxproject.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//HOMEPAGE ENTRYPOINT
public class HomeFragment extends Fragment {

    //FIELDS FOR MIXPANEL ANALYTICS
    private MixpanelAPI mixpanelAPI; //OBJECT REFERENCE
    public static String MIX_PANEL_FIRST_PAGE = "First_Page_Category",  //CASE
    MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"; //CLIENT ID

    //CARD CONTENT AND ADAPTOR
    private RecyclerView mRecyclerView;
    private CardAdapter mAdapter;
    private ArrayList<CardItems> mCardList;
    /**
     * Holds the last logged category name. It starts empty and keeps its old value when a tapped
     * position matches no branch.
     */
    public String cardPickedName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before the CardAdapter is built, since the adapter is given mCardList.
        createExampleList();
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.getClipChildren();

        mixpanelAPI = MixpanelAPI.getInstance(getContext(), MIX_PANEL_TOKEN);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CardAdapter(mCardList);
        // This grid manager replaces the linear one set just above, so the cards show in two
        // columns: six cards make three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);

        // The six intents are built once and reused for every tap.
        final Intent spirit_intent = new Intent(getContext(), SpiritBellController.class);
        final Intent sleep_intent = new Intent(getContext(), SleepBellController.class);
        final Intent brain_intent = new Intent(getContext(), BrainBellController.class);
        final Intent body_intent = new Intent(getContext(), BodyBellController.class);
        final Intent study_intent = new Intent(getContext(), StudyBellController.class);
        final Intent therapy_intent = new Intent(getContext(), TherapyBellController.class);


        //onItem Click
        mAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Positions follow createExampleList: 0 Study, 1 Sleep, 2 the Meditation card, 3
                // Body, 4 the Mind card, 5 Therapy.
                if(position == 0) {
                    startActivity(study_intent);
                    cardPickedName = "Study";

                } else if(position==1){
                    startActivity(sleep_intent);
                    cardPickedName= "Sleep";

                } else if(position==2){
                    startActivity(spirit_intent);
                    // The logged name for position 2 is Spirit, not the card's title.
                    cardPickedName = "Spirit";

                } else if(position==3){
                    startActivity(body_intent);
                    cardPickedName = "Body";

                } else if(position==4){
                    startActivity(brain_intent);
                    // Position 4 logs Brain, although its card is titled Mind.
                    cardPickedName = "Brain";

                } else if(position==5){
                    startActivity(therapy_intent);
                    cardPickedName = "Therapy";
                }

                //MIXPANEL EVENT LOGGING
                JSONObject properties = new JSONObject();
                try {
                    // For example, tapping position 2 sends First_Page_Category = "Spirit".
                    properties.put(MIX_PANEL_FIRST_PAGE,cardPickedName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Tracked after every tap, even when no branch matched, so that case carries the
                // previous or empty name.
                mixpanelAPI.track("FirstPageCategory", properties);
                //END OF MIXPANEL EVENT LOGGING
            }
        });


        return view;
    }


    //CREATE CARD ITEMS
    public void createExampleList() {
        // A new list on each call, so recreating the view does not add the cards twice.
        mCardList = new ArrayList<>();
        mCardList.add(new CardItems(R.drawable.official_study, "Study", "Testing Testing Testing"));
        mCardList.add(new CardItems(R.drawable.sleep_img_officiel, "Sleep", "Testing Testing Testing"));
        mCardList.add(new CardItems(R.drawable.meditation_image_fixed, "Meditation", "Testing Testing Testing"));
        mCardList.add(new CardItems(R.drawable.official_body_img, "Body", "Testing Testing Testing"));
        mCardList.add(new CardItems(R.drawable.smaller_official_brain, "Mind", "Testing Testing Testing"));
        mCardList.add(new CardItems(R.drawable.therapy_officiel, "Therapy", "Testing Testing Testing"));
    }


}
