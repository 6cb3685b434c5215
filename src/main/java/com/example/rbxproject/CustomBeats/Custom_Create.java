/*
 * Runs a popup-sized form where the user picks a carrier and a beat frequency, previews them as a
 * binaural tone and saves them as a BeatCustom through BeatCustomViewModel. The current choice
 * lives in carrierHolder and beatHolder, which are written by the two seekbars, the five brainwave
 * buttons and the two text watchers. The seekbar and button handlers write the field text first,
 * which fires a watcher, and then overwrite the holder with the unrounded value. A Binaural
 * instance, rebuilt on each play, sounds the preview and is stopped on save, close and destroy,
 * while Mixpanel records saves and exits without saving.
 */
package com.example.rbxproject.CustomBeats;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.example.rbxproject.BeatGenerator.Binaural;
import com.example.rbxproject.R;
import com.example.rbxproject.ROOMcustom.BeatCustom;
import com.example.rbxproject.ROOMcustom.BeatCustomViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Custom_Create extends AppCompatActivity implements View.OnClickListener {

    private TextInputLayout beat_name;
    private EditText carrier_frequency;
    private EditText beat_frequency;
    private SeekBar seekbar_carrier_frequency;
    private SeekBar seekbar_beat_frequency;

    /**
     * Floors of the two seekbar mappings; carrierMinFloat is also the value the carrier falls back
     * to when its field is empty or below 20.
     */
    private float carrierMinFloat = 21;
    private float beatMinFloat = 0.01f;

    /**
     * Current carrier and beat in Hz; play and save read these rather than the field text.
     */
    private float carrierHolder = carrierMinFloat;
    private float beatHolder = beatMinFloat;

    /**
     * Each watcher clears its own flag and isDataChanged, then sets them again only on an accepted
     * value, so isDataChanged ends true only when both fields last held accepted numbers.
     */
    private boolean isDataChanged = true;
    private boolean isCarrierValid = true;
    private boolean isBeatValid = true;

    private ImageButton x_button;
    private ImageButton play_button;
    private ImageButton play_button_two;

    private Button delta;
    private Button theta;
    private Button alpha;
    private Button beta;
    private Button gamma;

    private Button save_button;
    private String saveBeatName;

    private MixpanelAPI mixpanelAPI;
    public static String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    public static String MIX_PANEL_CUSTOM_BEAT_CREATING = "User_Created_Custom_Beat";
    public static String MIX_PANEL_DID_NOT_CREATE_BEAT = "User_Did_Not_Create_Beat";

    private BeatCustomViewModel mBeatCustomViewModel;

    /**
     * Play toggle state: 0 means stopped and the next press starts a new tone, 1 means playing.
     */
    private int count = 0;

    /**
     * Created in onCreate so the getIsPlaying checks in the close, save and onDestroy handlers
     * have an instance even before the first play.
     */
    private Binaural wave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom__create);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;  //width of screen in PX
        int heigth = dm.heightPixels; //heigth of screen in PX
        // Sizes the window to 85% of the full display's width and 70% of its height, for example
        // 1080 by 2340 pixels gives 918 by 1638, so the form shows as a popup.
        getWindow().setLayout((int)(width*0.85),(int)(heigth*0.7));

        wave = new Binaural(carrierHolder,beatHolder);

        mBeatCustomViewModel = ViewModelProviders.of(this).get(BeatCustomViewModel.class);

        // Views are found first because each listener setup that follows dereferences them.
        instantiateViews();
        xClicked();
        getSeekBarFrequency();
        testSound();
        saveButtonClicked();

        // The handlers that use mixpanelAPI run only on later user events, after onCreate has
        // returned, so fetching it last still leaves it set in time.
        mixpanelAPI = MixpanelAPI.getInstance(this,MIX_PANEL_TOKEN);
    }

    //A series of instantiations and initializations of members of the class
    private void instantiateViews(){
        x_button = findViewById(R.id.x_button_custom_page);
        beat_name = findViewById(R.id.text_input_username);
        carrier_frequency = findViewById(R.id.carrier_frequency);
        carrier_frequency.addTextChangedListener(textWatcherCarrier);
        beat_frequency = findViewById(R.id.beat_frequency);
        beat_frequency.addTextChangedListener(textWatcherBeat);
        seekbar_carrier_frequency = findViewById(R.id.carrier_frequency_seekbar);
        seekbar_beat_frequency = findViewById(R.id.beat_frequency_seekbar);
        delta = findViewById(R.id.delta);
        delta.setOnClickListener(this);
        theta = findViewById(R.id.theta);
        theta.setOnClickListener(this);
        alpha = findViewById(R.id.alpha);
        alpha.setOnClickListener(this);
        beta = findViewById(R.id.beta);
        beta.setOnClickListener(this);
        gamma = findViewById(R.id.gamma);
        gamma.setOnClickListener(this);
        play_button = findViewById(R.id.play_button);
        save_button = findViewById(R.id.save_beat_button);
        // InputFilterIntRange is given 21 to 1200 and attached both as the field's only input
        // filter and as its focus listener; the beat field gets 0.1 to 40 the same way.
        InputFilterIntRange carrierRange = new InputFilterIntRange(carrierMinFloat,1200);
        carrier_frequency.setFilters(new InputFilter[]{carrierRange});
        carrier_frequency.setOnFocusChangeListener(carrierRange);
        InputFilterIntRange beatRange = new InputFilterIntRange(0.1f,40);
        beat_frequency.setFilters(new InputFilter[]{beatRange});
        beat_frequency.setOnFocusChangeListener(beatRange);

        // These setText calls must come after every button is found, because they fire the
        // watchers synchronously and the beat watcher recolours the brainwave buttons. The parsed
        // text also sets carrierHolder and beatHolder here.
        carrier_frequency.setText("21.0");
        beat_frequency.setText("0.1");
    }

    //Exits the custom creation page and returns the user to the previous page
    private void xClicked(){
        x_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A playing preview is stopped before finish so the tone does not outlive the
                // screen; the event is tracked in both cases.
                if(!wave.getIsPlaying())
                    finish();
                else {
                    wave.stop();
                    finish();
                }

                JSONObject properties = new JSONObject();
                try {
                    properties.put(MIX_PANEL_DID_NOT_CREATE_BEAT,true);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                mixpanelAPI.track("UserDidNotCreateBeat",properties);
            }
        });
    }

    //Creates a seekbar to move along the carrier frequency and beat frequency
    private void getSeekBarFrequency(){

        seekbar_carrier_frequency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each seekbar step adds 1/30 Hz to the 21 Hz floor, for example progress 300
                // gives 31.00 Hz.
                float carrier_frequency_selected = i/30.0f + carrierMinFloat;

                String format = String.format("%.2f",carrier_frequency_selected);

                // setText fires textWatcherCarrier, which parses the two-decimal text into
                // carrierHolder; the next line then replaces that with the unrounded value.
                carrier_frequency.setText(format);
                carrierHolder = carrier_frequency_selected;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbar_beat_frequency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each step adds 0.11232 Hz to 0.01 Hz, for example progress 100 gives 11.2420,
                // shown as 11.24.
                float beat_frequency_selected = i * 0.11232f + beatMinFloat;
                String beat_format = String.format("%.2f",beat_frequency_selected);
                beat_frequency.setText(beat_format);
                beatHolder = beat_frequency_selected;
                // The watcher fired by setText has already recoloured the buttons from the rounded
                // text; this recolours them again from the unrounded holder.
                checkBrainwaveType();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void testSound() {

        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Binaural is built on every start, so the tone uses the holders as they
                // stand at that press; changes made while it plays are heard only after a stop and
                // a new start.
                if(count==0){
                    wave = new Binaural(carrierHolder,beatHolder);
                    wave.start();
                    wave.setStereoVolume(1.0f,1.0f);
                    count++;
                    play_button.setBackgroundResource(R.drawable.pause);
                }
                else{
                    play_button.setBackgroundResource(R.drawable.play_custom);
                    wave.stop();
                    count = 0;
                }
            }
        });
    }

    //We leave this here in case the user changes the beat frequency via the seekbar
    private void checkBrainwaveType(){
        // Thresholds 4, 8, 13 and 30 split the beat into delta, theta, alpha, beta and gamma; the
        // matched button gets the picked border and the other four have their background cleared.
        if(beatHolder<4) {
            delta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
            theta.setBackgroundResource(0);
            alpha.setBackgroundResource(0);
            beta.setBackgroundResource(0);
            gamma.setBackgroundResource(0);
        }
        else if(beatHolder>=4 && beatHolder<8) {
            theta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
            delta.setBackgroundResource(0);
            alpha.setBackgroundResource(0);
            beta.setBackgroundResource(0);
            gamma.setBackgroundResource(0);
        }
        else if(beatHolder>=8 && beatHolder<13) {
            theta.setBackgroundResource(0);
            delta.setBackgroundResource(0);
            beta.setBackgroundResource(0);
            gamma.setBackgroundResource(0);
            alpha.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
        }
        else if(beatHolder>13 && beatHolder<30) {
            theta.setBackgroundResource(0);
            delta.setBackgroundResource(0);
            alpha.setBackgroundResource(0);
            gamma.setBackgroundResource(0);
            beta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
        }
        else if(beatHolder>30 && beatHolder<=40) {
            theta.setBackgroundResource(0);
            delta.setBackgroundResource(0);
            alpha.setBackgroundResource(0);
            beta.setBackgroundResource(0);
            gamma.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
        }
    }

    //Listens for when a brain wave constant has been selected and sets the beat frequencies corresponding to those constants
    @Override
    public void onClick(View view) {

        // Each case highlights its button, draws a uniform value inside that band, writes it with
        // two decimals and stores the unrounded value.
        Random random = new Random();

        switch (view.getId()){
            case R.id.delta:

                delta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                theta.setBackgroundResource(0);
                alpha.setBackgroundResource(0);
                beta.setBackgroundResource(0);
                gamma.setBackgroundResource(0);

                // 0.01 plus up to 3.98 gives a value from 0.01 to just under 3.99.
                float randomNumber_one =  (float) (0.01 + random.nextFloat() * (3.99f - 0.01));  //delta range
                String num_one = String.format("%.2f",randomNumber_one);
                // setText fires textWatcherBeat, which parses the two-decimal text into beatHolder
                // and recolours the buttons from it; the next line replaces beatHolder with the
                // unrounded value. The other four cases do the same.
                beat_frequency.setText(num_one);
                beatHolder = randomNumber_one;
                break;

            case R.id.theta:

                theta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                delta.setBackgroundResource(0);
                alpha.setBackgroundResource(0);
                beta.setBackgroundResource(0);
                gamma.setBackgroundResource(0);

                // 4 plus up to 3.99 gives a value from 4.0 to just under 7.99.
                float randomNumber_two =  (float) (4.0 + random.nextFloat() * (7.99f - 4.0));  //theta range
                String num_two= String.format("%.2f",randomNumber_two);
                beat_frequency.setText(num_two);
                beatHolder = randomNumber_two;
                break;

            case R.id.alpha:

                theta.setBackgroundResource(0);
                delta.setBackgroundResource(0);
                beta.setBackgroundResource(0);
                gamma.setBackgroundResource(0);
                alpha.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);

                // 8 plus up to 4.99 gives a value from 8.0 to just under 12.99.
                float randomNumber_three =  (float) (8.0 + random.nextFloat() * (12.99f - 8.0));  //alpha range
                String num_three = String.format("%.2f",randomNumber_three);
                beat_frequency.setText(num_three);
                beatHolder = randomNumber_three;
                break;

            case R.id.beta:

                theta.setBackgroundResource(0);
                delta.setBackgroundResource(0);
                alpha.setBackgroundResource(0);
                gamma.setBackgroundResource(0);
                beta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);

                // The band width 16.99 is written directly here, giving a value from 13.0 to just
                // under 29.99.
                float randomNumber_four =  (float) (13.0 + random.nextFloat() * 16.99);  //beta range
                String num_four = String.format("%.2f",randomNumber_four);
                beat_frequency.setText(num_four);
                beatHolder = randomNumber_four;
                break;

            case R.id.gamma:

                theta.setBackgroundResource(0);
                delta.setBackgroundResource(0);
                alpha.setBackgroundResource(0);
                beta.setBackgroundResource(0);
                gamma.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);

                // 30 plus up to 10 gives a value from 30.0 to just under 40, inside the 40 Hz
                // upper bound passed to the beat field's filter.
                float randomNumber_five =  (float) (30.0 + random.nextFloat() * 10.0);  //gamma range
                String num_five =String.format("%.2f",randomNumber_five);
                beat_frequency.setText(num_five);
                beatHolder = randomNumber_five;
                break;

        }
    }

    //Checks to see if there is even a beat name in the field and if there isn't we throw an error
    private boolean validateUserName(){
        // The text is trimmed before checking, so a name of only spaces counts as empty and more
        // than 16 characters is rejected. Either failure shows its message on the TextInputLayout
        // and returns false; success clears the error and finishes the activity.
        String beatName = beat_name.getEditText().getText().toString().trim();

        if(beatName.isEmpty()){
            beat_name.setError("Field can't be empty");
            return false;
        }
        else if(beatName.length()>16){
            beat_name.setError("Beat name is too long");
            return false;
        }
        else{
            beat_name.setError(null);
            finish();
            return true;
        }
    }

    private void saveButtonClicked(){

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save reads the holders rather than the field text.
                float carrier_freq = carrierHolder;
                float beat_freq = beatHolder;
                String format = String.format("%.2f",beat_freq);

                // Carrier and beat are stored as Float.toString text, for example 21.0 and 7.4321,
                // while beatNumber is a label rounded to two decimals, for example 7.43Hz.
                String carrierString = String.valueOf(carrier_freq);
                String beatString = String.valueOf(beat_freq);

                saveBeatName = beat_name.getEditText().getText().toString();
                String beatNumber = format + "Hz";
                // The entity is built before validation and is inserted only if the check below
                // passes.
                BeatCustom beatCustom = new BeatCustom(saveBeatName,beatNumber,carrierString,beatString);

                // With &&, the name check runs first and the zero-beat test is reached only for a
                // valid name; the row is inserted only when both hold.
                if(validateUserName() && beat_freq!=0.0f){
                    mBeatCustomViewModel.insert(beatCustom);
                    finish();

                    JSONObject properties = new JSONObject();
                    try {
                        properties.put(MIX_PANEL_CUSTOM_BEAT_CREATING,"Beat Name: "+saveBeatName+" Carrier:"+carrierString+" Beat:"+beatString);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mixpanelAPI.track("UserCreatedCustomBeat",properties);
                }
                // Runs whether or not the save went through, so preview playback stops on every
                // save press and the play button is ready to start it again.
                if(wave.getIsPlaying()) {
                    wave.stop();
                    count = 0;
                    play_button.setBackgroundResource(R.drawable.play_custom);
                }
            }
        });

    }

    TextWatcher textWatcherCarrier = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both flags are cleared first, so every path below that does not accept a value,
                // including a parse failure, leaves them false.
                isCarrierValid = false;
                isDataChanged = false;
                // An empty field sets the carrier to 21 Hz, as a value below 20 does, rather than
                // leaving the last value.
                if(carrier_frequency.getText().toString().length() == 0)
                    carrierHolder = carrierMinFloat;
                else{
                    try {
                        float carrier_freq_overall = Float.parseFloat(carrier_frequency.getText().toString());
                            // Anything below 20 is replaced with 21 Hz; a typed value is committed
                            // whatever the beat field holds.
                            if(carrier_freq_overall<20)
                                carrierHolder = carrierMinFloat;
                            else{
                                isCarrierValid = true;
                                carrierHolder = carrier_freq_overall;
                                if(isBeatValid){
                                    isDataChanged = true;
                                }
                            }
                    } catch (NumberFormatException nfe) {
                        // Text that does not parse leaves carrierHolder at its previous value.
                        return;
                    }
                }
            }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    TextWatcher textWatcherBeat = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Cleared first for the same reason as in the carrier watcher.
            isBeatValid = false;
            isDataChanged = false;
            // An empty beat field keeps the previous beatHolder, unlike the carrier field, which
            // resets to 21 Hz.
            if(beat_frequency.getText().toString().length() == 0){
               return;
            }
            else{
                try {
                    float beat_freq_overall = Float.parseFloat(beat_frequency.getText().toString());
                    // A negative value becomes 0.1 Hz without being marked valid.
                    if(beat_freq_overall<0)
                        beatHolder = 0.1f;
                    else {
                        isBeatValid = true;
                        beatHolder = beat_freq_overall;

                            // Colouring here uses the edges 7.99, 12.99 and 29.99, so a value such
                            // as 7.995 matches no band and reaches the final else branch.
                            if(beatHolder<4) {
                                delta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                                theta.setBackgroundResource(0);
                                alpha.setBackgroundResource(0);
                                beta.setBackgroundResource(0);
                                gamma.setBackgroundResource(0);
                            }
                            else if(beatHolder>=4 && beatHolder<7.99) {
                                theta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                                delta.setBackgroundResource(0);
                                alpha.setBackgroundResource(0);
                                beta.setBackgroundResource(0);
                                gamma.setBackgroundResource(0);
                            }
                            else if(beatHolder>=8 && beatHolder<12.99) {
                                theta.setBackgroundResource(0);
                                delta.setBackgroundResource(0);
                                beta.setBackgroundResource(0);
                                gamma.setBackgroundResource(0);
                                alpha.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                            }
                            else if(beatHolder>=13 && beatHolder<29.99) {
                                theta.setBackgroundResource(0);
                                delta.setBackgroundResource(0);
                                alpha.setBackgroundResource(0);
                                gamma.setBackgroundResource(0);
                                beta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                            }
                            else if(beatHolder>=30 && beatHolder<=40) {
                                theta.setBackgroundResource(0);
                                delta.setBackgroundResource(0);
                                alpha.setBackgroundResource(0);
                                beta.setBackgroundResource(0);
                                gamma.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                            }
                            else{  //Values outside the named ranges fall back to delta
                                delta.setBackgroundResource(R.drawable.cardborder_custom_brainwave_picked);
                                theta.setBackgroundResource(0);
                                alpha.setBackgroundResource(0);
                                beta.setBackgroundResource(0);
                                gamma.setBackgroundResource(0);
                            }
                        if(isCarrierValid)
                            isDataChanged = true;
                    }
                } catch (NumberFormatException nfe) {
                    // Text that does not parse, such as a lone ".", sets beatHolder to 0.1 Hz.
                    beatHolder = 0.1f;
                }

            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity before the event is tracked; a preview still
        // playing is stopped by onDestroy.
        super.onBackPressed();

        JSONObject properties = new JSONObject();
        try {
            properties.put(MIX_PANEL_DID_NOT_CREATE_BEAT,true);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        mixpanelAPI.track("UserDidNotCreateBeat",properties);
    }

    //A preview still playing when the screen goes, by back or otherwise, is stopped with it
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(wave.getIsPlaying())
            wave.stop();
    }
}
