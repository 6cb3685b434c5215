/*
 * Base activity for one category screen. A subclass passes its title, toolbar background, extra
 * key and first ID up through the constructor, and fills mSecondPageItemList in createExampleList.
 * onCreate sets up the toolbar and a Mixpanel instance, then calls createExampleList before
 * buildRecyclerView. Each tap records a Mixpanel event named after the category before starting
 * LastPage. Leaving through the up arrow or the home item goes through the overridden finish,
 * which plays the slide animation.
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

/**
 * Screen listing one category's presets, on TherapyBellController's pattern; tapping one opens
 * LastPage with the preset's ID (the category's first ID plus its position) under the category's
 * extra key.
 */
public abstract class BellController extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SecondPageAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private MixpanelAPI mixpanelAPI;
    public static String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    /**
     * category is both the toolbar title and the suffix of the Mixpanel event name and property
     * key.
     */
    private final String category;
    private final int toolbarBackground;
    private final String extraKey;
    /**
     * The ID of the list's first item; the item at position i is sent as firstId + i.
     */
    private final int firstId;

    /**
     * List order is significant: an item's position becomes the ID sent to LastPage.
     */
    protected ArrayList<SecondPageItem> mSecondPageItemList = new ArrayList<>();

    /**
     * Protected, so only subclasses supply these values. Android creates the concrete subclass
     * through its no-argument constructor, which passes them up.
     */
    protected BellController(String category, int toolbarBackground, String extraKey, int firstId) {
        this.category = category;
        this.toolbarBackground = toolbarBackground;
        this.extraKey = extraKey;
        this.firstId = firstId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_page_binaura_beat);

        Toolbar secondToolbar = findViewById(R.id.toolBar2);
        secondToolbar.setTitle(category);
        setSupportActionBar(secondToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        mixpanelAPI = MixpanelAPI.getInstance(this,MIX_PANEL_TOKEN);
        secondToolbar.setBackgroundResource(toolbarBackground);

        // Order matters: the list must be full before the adapter is built, because the adapter
        // keeps this list and nothing notifies it of items added later.
        createExampleList();
        buildRecyclerView();
    }

    public abstract void createExampleList();

    public void buildRecyclerView(){
        mRecyclerView = findViewById(R.id.second_page_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new SecondPageAdapter(ContextCompat.getDrawable(this, R.drawable.cardborder_swoosh),mSecondPageItemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // One Intent is reused for every tap. putExtra overwrites the same key each time, so each
        // start carries only the latest ID.
        final Intent final_Screen = new Intent(this, LastPage.class);

        mAdapter.setOnItemClickListener(new SecondPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Example: the body screen has firstId 25, so tapping its second item (position 1)
                // sends 26.
                final_Screen.putExtra(extraKey, position+firstId);

                JSONObject properties = new JSONObject();
                try {
                    // If putting the property fails, the trace is printed and the event is still
                    // tracked below, just without the title.
                    properties.put("Second_Page_" + category,mSecondPageItemList.get(position).getSecondPageTitle());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // The event name has no separator, e.g. "SecondPageBody", while the property key
                // is "Second_Page_Body".
                mixpanelAPI.track("SecondPage" + category,properties);

                startActivity(final_Screen);
            }
        });
    }

    @Override
    public void finish(){
        // The transition is set after super.finish so that this screen closes with the slide pair
        // instead of the default animation.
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
