/*
 * Shows a fixed list of six therapy presets in a RecyclerView under a titled toolbar. Tapping a
 * row logs the row's title to Mixpanel and then opens LastPage with the row's position plus 30
 * under the THERAPY key. In onCreate the toolbar and the Mixpanel instance are set up first;
 * createExampleList must then fill mSecondPageItemList before buildRecyclerView hands that list to
 * the adapter. Leaving by the toolbar's up arrow, or by any call to finish(), plays a slide
 * transition.
 */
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

public class TherapyBellController extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SecondPageAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private MixpanelAPI mixpanelAPI;
    public static String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    public static String MIX_PANEL_SECOND_PAGE = "Second_Page_Therapy";

    /**
     * Intent extra key for the chosen preset number; with six rows it carries 30 to 35.
     */
    public static final String THERAPY ="com.example.therealbinauralexample.STUDY";

    private ArrayList<SecondPageItem> mSecondPageItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_page_binaura_beat);

        Toolbar secondToolbar = findViewById(R.id.toolBar2);
        secondToolbar.setTitle("Therapy");
        setSupportActionBar(secondToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        mixpanelAPI = MixpanelAPI.getInstance(this,MIX_PANEL_TOKEN);
        secondToolbar.setBackgroundResource(R.drawable.component_therapy);

        createExampleList();
        buildRecyclerView();
    }

    /**
     * List order fixes each row's position and so the number sent to LastPage, so inserting a row
     * renumbers every row after it.
     */
    public void createExampleList(){
        mSecondPageItemList = new ArrayList<>();
        mSecondPageItemList.add(new SecondPageItem("Universal Healing","1.5Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Reduce Fear","5.8Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Anger & Irritability","3.6Hz Delta"));
        mSecondPageItemList.add(new SecondPageItem("Emotional Acceptance","7Hz Theta"));
        mSecondPageItemList.add(new SecondPageItem("Overcome Addiction","8Hz Alpha"));
        mSecondPageItemList.add(new SecondPageItem("Depression Relief","3.5Hz Delta"));
    }

    public void buildRecyclerView(){
        mRecyclerView = findViewById(R.id.second_page_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new SecondPageAdapter(ContextCompat.getDrawable(this, R.drawable.cardborder_swoosh),mSecondPageItemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // One Intent is built once and reused for every tap; putExtra replaces the THERAPY value
        // each time, so each launch carries only the latest tapped position.
        final Intent final_Screen = new Intent(this, LastPage.class);

        mAdapter.setOnItemClickListener(new SecondPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // For example, tapping the third row (position 2) sends 32.
                final_Screen.putExtra(THERAPY, position+30); //Therapy items are passed on as 30 and up

                JSONObject properties = new JSONObject();
                try {
                    // The title is read at the same position as the number sent, so the logged
                    // name and the launched preset belong to the same row.
                    properties.put(MIX_PANEL_SECOND_PAGE,mSecondPageItemList.get(position).getSecondPageTitle());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // The event is sent even if putting the title failed, in which case properties is
                // empty.
                mixpanelAPI.track("SecondPageTherapy",properties);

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

        // android.R.id.home is the up arrow enabled in onCreate; it is consumed here and finishes
        // with the same transition as onSupportNavigateUp.
        switch (menuItem.getItemId()){
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
