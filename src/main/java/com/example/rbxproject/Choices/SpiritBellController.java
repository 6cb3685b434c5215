package com.example.rbxproject.Choices;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.Adapters.SecondPageAdapter;
import com.example.rbxproject.First_LastPage.LastPage;
import com.example.rbxproject.Items.SecondPageItem;
import com.example.rbxproject.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the spirit presets; tapping one opens LastPage with the preset's ID, 6 and up.
 */
public class SpiritBellController extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SecondPageAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private MixpanelAPI mixpanelAPI;
    public static String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    public static String MIX_PANEL_SECOND_PAGE = "Second_Page_Spirit";

    /**
     * Extra key for the chosen preset ID; LastPage reads the value under this key.
     */
    public static final String SPIRIT ="com.example.rbxproject.TITLE";

    private ArrayList<SecondPageItem> mSecondPageItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_page_binaura_beat);

        Toolbar secondToolbar = findViewById(R.id.toolBar2);
        secondToolbar.setTitle("Spirit");
        setSupportActionBar(secondToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        mixpanelAPI = MixpanelAPI.getInstance(this,MIX_PANEL_TOKEN);
        secondToolbar.setBackgroundResource(R.drawable.component_spirit);

        createExampleList();
        buildRecyclerView();
    }

    //List order is significant: an item's position becomes the ID sent to LastPage
    public void createExampleList(){
        mSecondPageItemList = new ArrayList<>();
        mSecondPageItemList.add(new SecondPageItem("Unity","3.5Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Inner Awareness","3.9Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Mantra","4.5hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Bliss","0.9Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Astral Travel","6.3Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Solfeggio","7.83 Theta"));
        mSecondPageItemList.add(new SecondPageItem("Intuition","5.5Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Third Eye","13Hz Beta"));
    }

    public void buildRecyclerView(){
        mRecyclerView = findViewById(R.id.second_page_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new SecondPageAdapter(ContextCompat.getDrawable(this, R.drawable.cardborder_swoosh),mSecondPageItemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        final Intent final_Screen = new Intent(this, LastPage.class);

        mAdapter.setOnItemClickListener(new SecondPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                final_Screen.putExtra(SPIRIT, position+6); //Spirit items are passed on as 6 and up

                JSONObject properties = new JSONObject();
                try {
                    properties.put(MIX_PANEL_SECOND_PAGE,mSecondPageItemList.get(position).getSecondPageTitle());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                mixpanelAPI.track("SecondPageSpirit",properties);

                startActivity(final_Screen);
            }
        });
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    //Listens for a back button press in the toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()){
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
