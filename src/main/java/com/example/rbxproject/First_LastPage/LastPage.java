/*
 * Plays one binaural beat, chosen by intent extras or by a favourite case number, and shows its
 * title, description and image. It also lets the user pause the beat, change the volume, set a
 * sleep timer and mark the beat as a favourite. onCreate binds the views and then runs every play
 * method in turn. The matching branch builds and starts the Binaural in wave and fills the title,
 * description and ID that the notification, favourites and analytics read later. The pause button,
 * the broadcast receiver and the sleep timer change playback through onTrackPlay and onTrackPause,
 * which keep the isPlaying flag, the button icon and the notification in step. The close button,
 * back press and onDestroy between them stop the wave, cancel the timer, stop the service and
 * unregister the receiver.
 */
package com.example.rbxproject.First_LastPage;

import static android.content.ContentValues.TAG;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.example.rbxproject.BeatGenerator.Binaural;
import com.example.rbxproject.OtherClasses.App;
import com.example.rbxproject.OtherClasses.OnClearFromRecentService;
import com.example.rbxproject.OtherClasses.Playable;
import com.example.rbxproject.OtherClasses.TrackItems;
import com.example.rbxproject.R;
import com.example.rbxproject.ROOMnormal.Beat;
import com.example.rbxproject.ROOMnormal.BeatViewModel;
import com.example.rbxproject.ScreenUtils;
import com.example.rbxproject.Stopwatch;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Playable, so onTrackPlay and onTrackPause are the shared ways to start and stop the
 * beat. The pause button, the notification broadcast and the end of the sleep timer all call into
 * them.
 */
public class LastPage extends AppCompatActivity implements Playable {
    private ImageView finalImage;
    private ImageButton x_button;
    private ImageView pauseButton;
    private TextView tempText;
    private ImageView favButton;
    private ImageView favButtonFilled;
    private TextView extraInfo;
    private ImageView dragNDrop;
    private SeekBar volumeBar;
    private ImageView timerButton;
    private ImageView volumeUp, volumeDown;
    private BeatViewModel beatViewModel;
    private View bottomSheet;
    private RelativeLayout bottomImageRelativeLayout;
    private TextView peekHeight;
    private TextView timerCountDownTextView;
    /**
     * Short label such as "4Hz Theta", set by the matching play branch. It is passed to every
     * notification update and stored in a favourite Beat.
     */
    private String tempDescription;
    /**
     * Case number of the chosen beat, 1 to 35, set by the play methods; it stays 0 for a custom
     * beat. It is the identity given to a favourite Beat and the value setStarBackgroundVisibility
     * matches stored beats against.
     */
    private int ID;
    private ScreenUtils mScreenUtils;
    /**
     * Latest list delivered by the view model's LiveData, null until the first delivery. It is
     * handed to the view model's insert and delete calls.
     */
    private ArrayList<Beat> roomBeats;
    //Sleep Timer Variables;
    private int hourVal;
    private int minVal;
    private int secVal;
    private int totalSeconds;
    /**
     * True while at least one timer picker holds a nonzero value. The Set card only starts a
     * countdown when this is true.
     */
    private boolean isSetTimeAllowed;
    /**
     * Case number from the FAV_CASE extra, 0 when the extra is absent. Every play method treats it
     * like its own extra, so opening a favourite reaches the same branch as picking that beat
     * directly.
     */
    private int currentFavourite;
    private MediaSessionCompat mediaSessionCompat;
    NotificationManager notificationManager;
    NotificationManagerCompat notificationManagerCompat;
    private static final String ACTION_PLAY = "PLAY";

    private Context mContext = null;

    private int mResId = 0;

    private int mCounter = 1;

    /*
     * The MediaPlayer for the current sound
     */
    private MediaPlayer mCurrentPlayer = null;

    /*
     * The MediaPlayer for the next sound
     */
    private MediaPlayer mNextPlayer = null;

    /*
   * Maximum volume and intial volume values
   */
    private static final int MAX_VOLUME = 100;
    /**
     * Gain sent to both channels. The seek bar curve and the volume buttons set it, and
     * onTrackPlay reapplies it after each start.
     */
    private float volume = 0.27f;

    /**
     * The running sleep timer, or null before the first one is set. It is kept so that a new timer
     * or teardown can cancel it.
     */
    private CountDownTimer cTimer = null;

    /**
     * Shared fades for the countdown text; setUpUI gives both a 1000 ms duration.
     */
    protected AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    protected AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    /**
     * Set only when the intent carries a custom title; it suppresses the beat-name analytics
     * event.
     */
    private boolean isCustomPlaying;
    /**
     * Play state as last set by onTrackPlay or onTrackPause. The broadcast receiver toggles on
     * this flag, while the pause button asks wave directly. It starts true because onCreate starts
     * a beat.
     */
    boolean isPlaying = true;
    /**
     * MixPanel Variables
     */
    public static String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    /**
     * Property keys for the analytics events; the event names themselves are passed separately to
     * track.
     */
    public static String MIX_PANEL_LAST_PAGE = "Final_Page_Beat_Name";
    public static String MIX_PANEL_FAVOURITE_ADDED = "Final_Page_Favourite_Added";
    public static String MIX_PANEL_FAVOURITE_REMOVE = "Final_Page_Favourite_Removed";
    public static String MIX_PANEL_TRACK_TIME = "Final_Page_Track_Time_Spent";
    public static String MIX_PANEL_TOTAL_TIME = "Final_Page_Timer";
    private MixpanelAPI mixpanelAPI;
    /**
     * Measures time on this screen. setUpUI creates it, onCreate starts it and finish reports its
     * reading.
     */
    private Stopwatch stopwatch;
    /**
     * Generator for the current beat, replaced by whichever play branch matches. Every play,
     * pause, volume and teardown call goes to it, so one play method must set it before onCreate
     * reaches the calls that follow them.
     */
    public Binaural wave;
    public float left;
    public float right;
    List<TrackItems> tracks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setUpUI must run first, because it finds every view and creates the stopwatch that is
        // started further down.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_screen);
        setUpUI();
        // Read before the play methods, which compare each branch against it.
        currentFavourite = getIntent().getIntExtra("com.example.therealbinauralexample.FAV_CASE", 0);
        beatViewModel = ViewModelProviders.of(this).get(BeatViewModel.class);
        // LiveData delivers only once the activity is started, which is after the play methods
        // below have set ID, so the star check sees the chosen case. Each later change to the
        // stored beats reruns the check.
        beatViewModel.getAllBeats().observe(this, new Observer<List<Beat>>() {
            @Override
            public void onChanged(List<Beat> beats) {
                setRoomBeats((ArrayList<Beat>) beats);
                setStarBackgroundVisibility(ID);
            }
        });
        setDragButtonAnimationAndBottomSheet();
        setTimerButton();

        // The case numbers are split across the methods (1–5, 6–13, 14–18, 19–24, 25–29, 30–35),
        // so one number matches one branch; a custom title is checked last.
        playStudySound();
        playSpiritSound();
        playSleepSound();
        playBrainSound();
        playBodySound();
        playTherapySounds();
        playCustomBeatSound();

        // Created after the play methods but before the first track call; finish uses the same
        // instance.
        mixpanelAPI = MixpanelAPI.getInstance(this, MIX_PANEL_TOKEN);

        stopwatch.start();
        // Custom beats are not reported by name.
        if (!isCustomPlaying) {
            JSONObject properties = new JSONObject();
            try {
                properties.put(MIX_PANEL_LAST_PAGE, tempText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mixpanelAPI.track("FinalPageBeatName", properties);
        }

        // Volume wiring and the service come after the play methods, because both read wave and
        // the chosen title and description.
        changeSoundSeekBar();
        startService();

        // Applies the starting volume of 0.27 to both channels of the beat just started.
        wave.setStereoVolume(volume, volume);

        volumeControls();

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filled star's visibility is the favourite state: invisible means add, and
                // anything else means remove. The Beat is built from the shown title, the
                // description and ID, the value setStarBackgroundVisibility matches on.
                final String beatName = tempText.getText().toString();
                Beat tempBeat = new Beat(beatName, tempDescription, ID);
                if (favButtonFilled.getVisibility() == View.INVISIBLE) {
                    favButtonFilled.setVisibility(View.VISIBLE);
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put(MIX_PANEL_FAVOURITE_ADDED, tempText.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mixpanelAPI.track("FinalPageFavouriteAdded", properties);
                    beatViewModel.insertOfflineBeat(roomBeats, tempBeat);
                    showCustomToast(beatName + " added to your favorites");
                } else {
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put(MIX_PANEL_FAVOURITE_REMOVE, tempText.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mixpanelAPI.track("FinalPageFavouriteRemoved", properties);
                    favButtonFilled.setVisibility(View.INVISIBLE);
                    showCustomToast(beatName + " removed from your favorites");
                    beatViewModel.deleteOfflineBeat(roomBeats, tempBeat);
                }
            }
        });


        x_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the sound first. finish then sends the time-spent event and plays the exit
                // transition, and the notification service is stopped last.
                wave.stop();
                finish();
                stopService();
            }


        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the wave's own state rather than isPlaying. onTrackPause and
                // onTrackPlay also set the icon, update the notification and keep isPlaying in
                // step.
                if (wave.getIsPlaying()) {
                    pauseButton.setBackgroundResource(R.drawable.play_custom_black);
                    onTrackPause();

                } else {
                    // Volume is applied here and again inside onTrackPlay after wave.start.
                    wave.setStereoVolume(volume, volume);
                    pauseButton.setBackgroundResource(R.drawable.pause_custom_black);
                    onTrackPlay();
                }
            }
        });


    }

    /**
     * Binds every view used later and prepares the fades and the stopwatch; all the other setup
     * methods assume it has run.
     */
    private void setUpUI(){
        finalImage = findViewById(R.id.final_image);
        x_button = findViewById(R.id.x_button);
        pauseButton = findViewById(R.id.pause_button);
        tempText = findViewById(R.id.temp_text);
        volumeBar = findViewById(R.id.sound_level);
        favButton = findViewById(R.id.last_screen_favourite);
        favButtonFilled = findViewById(R.id.last_screen_favourite_selected);
        dragNDrop = findViewById(R.id.pull_up_text_icon);
        extraInfo = findViewById(R.id.pull_up_text_view);
        peekHeight = findViewById(R.id.peek_small);
        // Looked up inside the coordinator layout. BottomSheetBehavior.from later needs this view
        // to be a child of a CoordinatorLayout.
        bottomSheet = findViewById(R.id.coordinator_layout).findViewById(R.id.bottom_sheet);
        timerButton = findViewById(R.id.timer_image);
        timerCountDownTextView = findViewById(R.id.timer_text);
        bottomImageRelativeLayout = findViewById(R.id.bottom_image);
        volumeUp = findViewById(R.id.volume_up);
        volumeDown = findViewById(R.id.volume_down);
        fadeIn.setDuration(1000);
        fadeOut.setDuration(1000);
        stopwatch = new Stopwatch();
    }

    /**
     * The two buttons jump to the ends of the bar. setProgress fires the seek bar listener when
     * the value changes, and the listener recomputes volume from the bar and applies it to wave.
     * For example, pressing down sets progress 0, and the curve gives 1 - ln 100 / ln 100 = 0.
     */
    private void volumeControls() {
        volumeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volume = 1;
                volumeBar.setProgress(MAX_VOLUME);
            }
        });

        volumeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volume = 0;
                volumeBar.setProgress(0);
            }
        });
    }

    /**
     * Notification channels exist only on API 26 and later, so older devices skip this.
     * notificationManager is assigned only here, and onDestroy uses it under the same version
     * check.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel1", "Real Binaural", NotificationManager.IMPORTANCE_HIGH);
            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Posts the first notification for the chosen beat and creates the channel. It then registers
     * the receiver for TRACKS_TRACKS broadcasts and starts OnClearFromRecentService. The receiver
     * registered here is the one onDestroy unregisters.
     */
    public void startService() {
        App.createNotification(this, wave, R.drawable.ic_empty_pause, 1, tempText.getText().toString(), tempDescription);
        createChannel();

        registerReceiver(broadcastReceiver, new IntentFilter("TRACKS_TRACKS"));
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
    }

    /**
     * Stops the same service that startService started; the close button and back press call it.
     */
    public void stopService() {
        stopService(new Intent(getBaseContext(), OnClearFromRecentService.class));
    }

    /**
     * Handles TRACKS_TRACKS broadcasts. Only the "actionplay" action is acted on, and any other
     * action leaves the state unchanged.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string comes from the "actionname" extra, which the switch needs to be
            // present.
            String action = intent.getExtras().getString("actionname");
            switch (action) {
                case "actionplay":
                    // Toggles on the isPlaying flag, so play and pause from here follow the last
                    // onTrackPlay or onTrackPause call.
                    if (isPlaying)
                        onTrackPause();
                    else
                        onTrackPlay();
                    break;
            }
        }
    };

    /**
     * Each tap builds a fresh dialog with three pickers. The Set card stays dimmed and inactive
     * until some picker is nonzero, and then starts the countdown through setTimer.
     */
    private void setTimerButton() {
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that values from an earlier dialog do not carry into this one; the new
                // pickers also start at 0.
                hourVal = 0;
                minVal = 0;
                secVal = 0;
                AlertDialog.Builder alert = new AlertDialog.Builder(LastPage.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                View view = LayoutInflater.from(v.getContext()).inflate(R.layout.timer_layout, viewGroup, false);
                alert.setView(view);
                final AlertDialog alertDialog = alert.create();
                // Clears the dialog window's default background, so only the inflated layout
                // draws.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                NumberPicker hoursPicker = view.findViewById(R.id.hours_picker);
                NumberPicker minutesPicker = view.findViewById(R.id.minutes_picker);
                NumberPicker secondsPicker = view.findViewById(R.id.seconds_picker);
                final CardView setButton = view.findViewById(R.id.setTimer_cardView);
                setButton.setAlpha(0.5f);

                hoursPicker.setMinValue(0);
                // Allows up to 99 hours, so the largest total is 99*3600 + 59*60 + 59 = 359999
                // seconds. That still fits in an int after reverseTimer multiplies it by 1000 and
                // adds 1000 (360000000).
                hoursPicker.setMaxValue(99);

                minutesPicker.setMinValue(0);
                minutesPicker.setMaxValue(59);

                secondsPicker.setMinValue(0);
                secondsPicker.setMaxValue(59);

                isSetTimeAllowed = false;

                // Pads each picker value to two digits, so 5 shows as 05.
                hoursPicker.setFormatter(new NumberPicker.Formatter() {
                    @NonNull
                    @Override
                    public String format(int value) {
                        return String.format("%02d", value);
                    }
                });

                minutesPicker.setFormatter(new NumberPicker.Formatter() {
                    @NonNull
                    @Override
                    public String format(int value) {
                        return String.format("%02d", value);
                    }
                });
                secondsPicker.setFormatter(new NumberPicker.Formatter() {
                    @NonNull
                    @Override
                    public String format(int value) {

                        return  String.format("%02d", value);
                    }
                });


                if (secondsPicker.getValue()==0 || minutesPicker.getValue() == 0 || hoursPicker.getValue()==0){
                    setButton.setAlpha(0.5f);
                }


                // Each listener stores its value in the matching field and recomputes the Set
                // state. A nonzero value enables Set, and zero disables it only when the other two
                // stored values are also zero. For example, with 0 h and 5 min chosen, moving
                // minutes back to 0 while seconds are 0 dims Set again.
                hoursPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        hourVal = newVal;
                        if (newVal!=0){
                            setButton.setAlpha(1.0f);
                            isSetTimeAllowed = true;
                        }else  if (minVal==0 && secVal == 0 ){
                            setButton.setAlpha(0.5f);
                            isSetTimeAllowed = false;
                        }
                    }
                });
                minutesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        minVal = newVal;
                        if (newVal!=0){
                            setButton.setAlpha(1.0f);
                            isSetTimeAllowed = true;

                        }else if (hourVal==0 && secVal ==0){
                            setButton.setAlpha(0.5f);
                            isSetTimeAllowed = false;
                        }
                    }
                });
                secondsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        secVal = newVal;
                        if (newVal!=0){
                            setButton.setAlpha(1.0f);
                            isSetTimeAllowed = true;
                        }else if (hourVal==0 && minVal==0){
                            setButton.setAlpha(0.5f);
                            isSetTimeAllowed = false;
                        }
                    }
                });



                // Starts the timer only when allowed. A tap on the dimmed card is just logged, and
                // the dialog stays open.
                setButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSetTimeAllowed){
                            setTimer();
                            alertDialog.dismiss();
                        }else
                            Log.d(TAG, "onClick: Fail");
                    }
                });
            }
        });
    }

    /**
     * Converts the stored picker values to seconds, replaces any running countdown and reports the
     * chosen length. For 1 h 2 min 5 s the total is 3600 + 120 + 5 = 3725 seconds, logged as
     * 01:02:05.
     */
    private void setTimer(){
        int hoursValue = hourVal * 3600;
        int minutesValue = minVal * 60;
        int secondsValue = secVal;

        // Any existing timer is cancelled first, so two countdowns never both update the text and
        // pause the beat.
        if (cTimer!=null){
            cancelTimer();
            reverseTimer(hoursValue+minutesValue+secondsValue, timerCountDownTextView);
        }else
            reverseTimer(hoursValue+minutesValue+secondsValue, timerCountDownTextView);
        JSONObject properties = new JSONObject();
        try {
            properties.put(MIX_PANEL_TOTAL_TIME, String.format("%02d", hourVal)+":"+String.format("%02d", minVal)+":"+String.format("%02d", secVal));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanelAPI.track("FinalPageTimer", properties);
    }

    /**
     * Shows the countdown text, fades it in and starts a CountDownTimer that ticks every second,
     * rewriting tv and pausing the beat when it runs out. The new timer replaces cTimer, so
     * callers cancel the old one first.
     */
    public void reverseTimer(final int seconds, final TextView tv) {
        // Setting a timer resumes playback if it was paused. This goes through onTrackPlay, so the
        // volume, the button icon, the notification icon and the isPlaying flag all match.
        if (!wave.getIsPlaying()){
            onTrackPlay();
        }
        timerCountDownTextView.setVisibility(View.VISIBLE);
        tv.startAnimation(fadeIn);
        // The extra 1000 ms offsets the truncating division in onTick. With 3725 seconds, the
        // first tick sees just under 3726000 ms and so still shows the full 01:02:05.
        cTimer = new CountDownTimer(seconds * 1000 + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining whole seconds into h:m:s. For example, 3725000 ms gives
                // 3725 s, which is 1 hour with 125 s left, then 2 minutes and 5 seconds, shown as
                // 01:02:05.
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / 3600;
                seconds = seconds - (60 * 60 * hours);
                int minutes = seconds / 60;
                seconds = seconds - (60 * minutes);

                tv.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }

            // When time runs out, the text fades and hides, and playback pauses through
            // onTrackPause, which also updates the notification and isPlaying.
            public void onFinish() {
                tv.startAnimation(fadeOut);
                tv.setVisibility(View.INVISIBLE);
                tv.setText("Finished");
                onTrackPause();
                pauseButton.setBackgroundResource(R.drawable.play_custom_black);
            }

        }.start();
    }

    /**
     * Does nothing when no timer has been created yet.
     */
    private void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * Shows a long Snackbar with the container_snackbar background. It is anchored to the volume
     * bar, so it is placed above that view.
     */
    public void showCustomToast(String toastAlert){
        View contentView=findViewById(android.R.id.content);
        Snackbar snackbar=Snackbar.make(contentView,toastAlert,Snackbar.LENGTH_LONG);
        snackbar.getView().setBackground(ContextCompat.getDrawable(contentView.getContext(),R.drawable.container_snackbar));
        snackbar.setAnchorView(contentView.findViewById(R.id.sound_level));
        snackbar.show();
    }

    public void changeSoundSeekBar(){
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Maps progress p to 1 - ln(100 - p) / ln 100. So p = 0 gives 0, p = 50 gives about
            // 0.15, p = 90 gives 0.5 and p = 99 gives 1, which puts most of the rise near the top
            // of the bar. fromUser is not checked, so changes made by the volume buttons are
            // applied the same way.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // logarithmic volume curve
                volume = (float)(1 - (Math.log(MAX_VOLUME - progress) / Math.log(MAX_VOLUME)));
                wave.setStereoVolume(volume, volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setRoomBeats(ArrayList<Beat> beats){
        this.roomBeats = beats;
    }
    /**
     * After the default back handling, stops the service, cancels the timer, and stops and
     * releases the wave, so no sound, countdown or service remains after the screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopService();
        cancelTimer();
        wave.stop();
        wave.release();
        finish();
    }


    // Each play method starts its beat when the case arrives in the intent or is the opened favourite.
    private void playStudySound() {
        // Study cases 1 to 5 arrive in the STUDY extra, and the default 0 matches no branch. Only
        // these branches also copy the two Binaural arguments into the left and right fields.
        int recievedCase = getIntent().getIntExtra("com.example.therealbinauralexample.STUDY", 0);

        if (recievedCase == 1 || currentFavourite == 1) {
            // Each branch starts the wave and sets the image, title, bottom-sheet text,
            // description and ID. The order inside a branch does not matter, because nothing reads
            // these values until onCreate continues.
            wave = new Binaural(212f, 4f);
            left = 212f;
            right = 4f;
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_study);
            ID = 1;
            tempText.setText("Memory");
            extraInfo.setText(R.string.memory);
            tempDescription = "4Hz Theta";
        } else if (recievedCase == 2 || currentFavourite == 2) {
            wave = new Binaural(320f, 14f);
            wave.start();
            left = 320f;
            right = 14f;
            finalImage.setImageResource(R.drawable.undraw_study);
            tempText.setText("Focus");
            extraInfo.setText(R.string.focus);
            ID = 2;
            tempDescription = "14Hz Beta";
        } else if (recievedCase == 3 || currentFavourite == 3) {
            wave = new Binaural(120f, 10f);
            finalImage.setImageResource(R.drawable.undraw_study);
            wave.start();
            left = 120f;
            right = 10f;
            extraInfo.setText(R.string.flow);
            tempText.setText("Flow");
            tempDescription = "10Hz Alpha";
            ID = 3;
        } else if (recievedCase == 4 || currentFavourite == 4) {
            wave = new Binaural(248f, 12f);
            wave.start();
            left = 248f;
            right = 12f;
            tempText.setText("Accelerated Learning");
            ID = 4;
            extraInfo.setText(R.string.accelerated_learning);
            tempDescription = "12Hz Alpha";
            finalImage.setImageResource(R.drawable.undraw_study);
        } else if (recievedCase == 5 || currentFavourite == 5) {
            wave = new Binaural(277.93f, 14f);
            left = 277.93f;
            right = 14f;
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_study);
            ID = 5;
            extraInfo.setText(R.string.problem_solving);
            tempText.setText("Problem Solving");
            tempDescription = "14Hz Beta";
        }
    }


    private void playSpiritSound() {
        // Cases 6 to 13 are read from the TITLE extra key.
        int recievedCase = getIntent().getIntExtra("com.example.rbxproject.TITLE", 0);

        if (recievedCase == 6 || currentFavourite == 6) {
            wave = new Binaural(172.06f, 3.5f);
            wave.start();
            tempText.setText("Unity");
            ID = 6;
            extraInfo.setText(R.string.unity);
            finalImage.setImageResource(R.drawable.undraw_meditate);
            tempDescription = "3.5Hz Delta";
        } else if (recievedCase == 7 || currentFavourite == 7) {
            wave = new Binaural(341f, 3.9f);
            tempText.setText("Inner Awareness");
            extraInfo.setText(R.string.inner_realization);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_meditate);
            tempDescription = "3.9Hz Delta";
            ID = 7;
        } else if (recievedCase == 8 || currentFavourite == 8) {
            tempDescription = "4.5hz Theta";
            extraInfo.setText(R.string.mantra);
            ID = 8;
            tempText.setText("Mantra");
            wave = new Binaural(202.5f, 4.5f);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_meditate);
        } else if (recievedCase == 9 || currentFavourite == 9) {
            extraInfo.setText(R.string.bliss);
            ID = 9;
            tempText.setText("Bliss");
            tempDescription = "0.9Hz Delta";
            wave = new Binaural(360.00f, 0.9f);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_meditate);
        } else if (recievedCase == 10 || currentFavourite == 10) {
            extraInfo.setText(R.string.astral_travel);
            ID = 10;
            tempText.setText("Astral Travel");
            tempDescription = "6.3Hz Theta";
            wave = new Binaural(242f, 6.3f);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_meditate);
        } else if (recievedCase == 11 || currentFavourite == 11) {
            wave = new Binaural(528f, 7.83f);
            wave.start();
            ID = 11;
            extraInfo.setText(R.string.schumann_resonances);
            tempText.setText("Solfeggio");
            tempDescription = "7.83 Theta";
            finalImage.setImageResource(R.drawable.undraw_meditate);
        } else if (recievedCase == 12 || currentFavourite == 12) {
            extraInfo.setText(R.string.intuition);
            tempText.setText("Intuition");
            ID = 12;
            tempDescription = "5.5Hz Theta";
            wave = new Binaural(741f, 5.5f);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_meditate);
        } else if (recievedCase == 13 || currentFavourite == 13) {
            tempDescription = "13Hz Beta";
            extraInfo.setText(R.string.thirdeye);
            tempText.setText("Third Eye");
            ID = 13;
            wave = new Binaural(432f, 13.0f);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_meditate);
        }
    }

    private void playSleepSound() {
        // Cases 14 to 18 are read from the SLEEP extra.
        int recievedCase = getIntent().getIntExtra("com.example.therealbinauralexample.SLEEP", 0);
        if (recievedCase == 14 || currentFavourite == 14) {
            wave = new Binaural(58f, 1f);
            wave.start();
            ID = 14;
            tempText.setText("Sleep");
            extraInfo.setText(R.string.sleep);
            tempDescription = "1Hz Delta";
            finalImage.setImageResource(R.drawable.undraw_sleep);
        } else if (recievedCase == 15 || currentFavourite == 15) {
            ID = 15;
            wave = new Binaural(172.06f, 3.9f);
            wave.start();
            extraInfo.setText(R.string.lucid_dreaming);
            tempText.setText("Lucid Dreaming");
            finalImage.setImageResource(R.drawable.undraw_sleep);
            tempDescription = "3.9Hz Delta";
        } else if (recievedCase == 16 || currentFavourite == 16) {
            ID = 16;
            tempText.setText("Insomnia Relief");
            wave = new Binaural(174f, 2.5f);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_sleep);
            extraInfo.setText(R.string.insomnia_relief);
            tempDescription = "2.5Hz Delta";
        } else if (recievedCase == 17 || currentFavourite == 17) {
            ID = 17;
            tempText.setText("Deep Relaxation");
            wave = new Binaural(432f, 4.5f);
            wave.start();
            extraInfo.setText(R.string.deep_relaxation);
            finalImage.setImageResource(R.drawable.undraw_sleep);
            tempDescription = "4.5Hz Theta";
        } else if (recievedCase == 18 || currentFavourite == 18) {
            ID = 18;
            tempText.setText("Hypnagogic State");
            wave = new Binaural(253f, 3.4f);
            wave.start();
            extraInfo.setText(R.string.hypnagogic_state);
            finalImage.setImageResource(R.drawable.undraw_sleep);
            tempDescription = "3.4Hz Delta";
        }
    }

    private void playBrainSound() {
        // Cases 19 to 24 are read from the BRAIN extra.
        int recievedCase = getIntent().getIntExtra("com.example.therealbinauralexample.BRAIN", 0);

        if (recievedCase == 19 || currentFavourite == 19) {
            wave = new Binaural(316.5f, 2.5f);
            wave.start();
            ID = 19;
            tempText.setText("Anxiety Relief");
            tempDescription = "2.5Hz Delta";
            finalImage.setImageResource(R.drawable.undraw_mind);
            extraInfo.setText(R.string.anxiety_relief);
        } else if (recievedCase == 20 || currentFavourite == 20) {
            ID = 20;
            tempDescription = "10Hz Alpha";
            tempText.setText("Clarity");
            finalImage.setImageResource(R.drawable.undraw_mind);
            extraInfo.setText(R.string.clarity);
            wave = new Binaural(405.00f, 10.00f);
            wave.start();
        } else if (recievedCase == 21 || currentFavourite == 21) {
            ID = 21;
            tempText.setText("Creativity");
            wave = new Binaural(253f, 7.5f);
            wave.start();
            finalImage.setImageResource(R.drawable.undraw_mind);
            tempDescription = "7.5Hz Theta";
            extraInfo.setText(R.string.creativity);
        } else if (recievedCase == 22 || currentFavourite == 22) {
            ID = 22;
            tempDescription = "4.9Hz Theta";
            extraInfo.setText(R.string.introspection);
            tempText.setText("Introspection");
            finalImage.setImageResource(R.drawable.undraw_mind);
            wave = new Binaural(432f, 4.9f);
            wave.start();
        } else if (recievedCase == 23 || currentFavourite == 23) {
            tempDescription = "15.4Hz Beta";
            extraInfo.setText(R.string.intelligence);
            tempText.setText("Intelligence");
            ID = 23;
            finalImage.setImageResource(R.drawable.undraw_mind);
            wave = new Binaural(492f, 15.4f);
            wave.start();
        } else if (recievedCase == 24 || currentFavourite == 24) {
            wave = new Binaural(193.3f, 12.3f);
            wave.start();
            extraInfo.setText(R.string.visualization);
            tempDescription = "12.3Hz Alpha";
            tempText.setText("Visualization");
            ID = 24;
            finalImage.setImageResource(R.drawable.undraw_mind);
        }
    }

    private void playBodySound() {
        // Cases 25 to 29 are read from the BODY extra.
        int recievedCase = getIntent().getIntExtra("com.example.therealbinauralexample.BODY", 0);

        if (recievedCase == 25 || currentFavourite == 25) {
            wave = new Binaural(136.1f, 0.5f);
            wave.start();
            tempText.setText("Body Relaxation");
            tempDescription = "0.5Hz Delta";
            extraInfo.setText(R.string.body_relaxation);
            ID = 25;
            finalImage.setImageResource(R.drawable.undraw_yoga);
        } else if (recievedCase == 26 || currentFavourite == 26) {
            wave = new Binaural(176.06f, 0.9f);
            wave.start();
            tempText.setText("Euphoria");
            tempDescription = "0.9Hz Delta";
            extraInfo.setText(R.string.euphoria);
            ID = 26;
            finalImage.setImageResource(R.drawable.undraw_yoga);
        } else if (recievedCase == 27 || currentFavourite == 27) {
            wave = new Binaural(230f, 8.6f);
            wave.start();
            extraInfo.setText(R.string.reduce_stress);
            tempDescription = "8.6Hz Alpha";
            tempText.setText("Reduce Stress");
            ID = 27;
            finalImage.setImageResource(R.drawable.undraw_yoga);
        } else if (recievedCase == 28 || currentFavourite == 28) {
            wave = new Binaural(312f, 20.0f);
            wave.start();
            tempDescription = "20Hz Beta";
            tempText.setText("Energizer");
            extraInfo.setText(R.string.fatigue);
            ID = 28;
            finalImage.setImageResource(R.drawable.undraw_yoga);
        } else if (recievedCase == 29 || currentFavourite == 29) {
            tempDescription = "2.5Hz Delta";
            wave = new Binaural(304f, 2.5f);
            wave.start();
            extraInfo.setText(R.string.pain_relief);
            tempText.setText("Pain Relief");
            ID = 29;
            finalImage.setImageResource(R.drawable.undraw_yoga);
        }
    }

    private void playTherapySounds() {
        // Cases 30 to 35 are read from the same STUDY extra as playStudySound. The two methods
        // cover separate ranges, so one value still matches one branch.
        int recievedCase = getIntent().getIntExtra("com.example.therealbinauralexample.STUDY", 0);

        if (recievedCase == 30 || currentFavourite == 30) {
            wave = new Binaural(168.5f, 1.5f);
            wave.start();
            extraInfo.setText(R.string.well_being);
            tempDescription = "1.5Hz Delta";
            tempText.setText("Universal Healing");
            ID = 30;
            finalImage.setImageResource(R.drawable.undraw_therapy_evenbigger);
        } else if (recievedCase == 31 || currentFavourite == 31) {
            wave = new Binaural(192f, 5.8f);
            wave.start();
            extraInfo.setText(R.string.reduce_fear);
            tempDescription = "5.8Hz Theta";
            tempText.setText("Reduce Fear");
            ID = 31;
            finalImage.setImageResource(R.drawable.undraw_therapy_evenbigger);
        } else if (recievedCase == 32 || currentFavourite == 32) {
            wave = new Binaural(294.6f, 3.6f);
            wave.start();
            tempDescription = "3.6Hz Delta";
            tempText.setText("Anger & Irritability");
            extraInfo.setText(R.string.anger_irretablity);
            ID = 32;
            finalImage.setImageResource(R.drawable.undraw_therapy_evenbigger);
        } else if (recievedCase == 33 || currentFavourite == 33) {
            wave = new Binaural(329f, 7f);
            wave.start();
            tempDescription = "7Hz Theta";
            tempText.setText("Emotional Acceptance");
            extraInfo.setText(R.string.emotional_healing);
            ID = 33;
            finalImage.setImageResource(R.drawable.undraw_therapy_evenbigger);
        } else if (recievedCase == 34 || currentFavourite == 34) {
            wave = new Binaural(144.72f, 8.00f);
            wave.start();
            tempDescription = "8Hz Alpha";
            tempText.setText("Overcome Addiction");
            extraInfo.setText(R.string.overcome_addiction);
            ID = 34;
            finalImage.setImageResource(R.drawable.undraw_therapy_evenbigger);
        } else if (recievedCase == 35 || currentFavourite == 35) {
            wave = new Binaural(233.5f, 3.5f);
            wave.start();
            tempText.setText("Depression Relief");
            tempDescription = "3.5Hz Delta";
            extraInfo.setText(R.string.depression_relief);
            ID = 35;
            finalImage.setImageResource(R.drawable.undraw_therapy_evenbigger);
        }
    }

    /**
     * A non-null custom title marks a user-built beat. The two string extras are parsed as the
     * Binaural arguments, and the screen shows the given title and description. The favourite
     * stars, description text, drag icon and bottom sheet are hidden, and ID stays 0.
     */
    private void playCustomBeatSound() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("com.example.therealbinauralexample.CUSTOM_TITLE");
        String description = intent.getStringExtra("com.example.therealbinauralexample.CUSTOM_DESCRIPTION");
        String leftBeat = intent.getStringExtra("com.example.therealbinauralexample.CUSTOM_CURRENT");
        String rightBeat = intent.getStringExtra("com.example.therealbinauralexample.CUSTOM_BEAT");

        if (title != null) {
            isCustomPlaying = true;

            // Both strings must hold numbers when a title is present: Float.valueOf throws
            // NumberFormatException on other text and NullPointerException on null. These locals
            // shadow the left and right fields, which stay unchanged.
            Float left = Float.valueOf(leftBeat);
            Float right = Float.valueOf(rightBeat);
            wave = new Binaural(left, right);
            wave.start();
            tempText.setText(title);
            favButtonFilled.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            extraInfo.setText(description);
            finalImage.setImageResource(R.drawable. custom_final_image);
            extraInfo.setVisibility(View.GONE);
            dragNDrop.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "playCustomBeatSound: not custom sound");

        }
    }


    /**
     * Shows the filled star when any stored beat's identity equals ID; it never hides the star, so
     * only the click handler removes it. It is called only from the observer right after roomBeats
     * is set, so the list is present.
     */
    private void setStarBackgroundVisibility(int ID) {
        for (int i = 0; i < roomBeats.size(); i++) {
            if (roomBeats.get(i).getIdentity() == ID) {
                favButtonFilled.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nudges the drag icon upward by a quarter of its own height over 2 s and back again. A repeat
     * count of 3 with reverse mode gives four passes, ending where it started after 8 s.
     */
    private void setDragButtonAnimationAndBottomSheet(){
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.00f, Animation.RELATIVE_TO_SELF,
                0.00f, Animation.RELATIVE_TO_SELF, 0.00f, Animation.RELATIVE_TO_SELF, -0.25f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        dragNDrop.startAnimation(translateAnimation);

        // The sheet cannot be hidden. Its collapsed height in pixels comes from the text of the
        // peek_small view: ldpi 16, mdpi 22, hdpi 34, xhdpi 40, xxhdpi 52, xxxhdpi 60, and 70 for
        // any other text. Only the ldpi case sets the height without animation.
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(false);
        if (peekHeight.getText().toString().equals("ldpi")) {
            bottomSheetBehavior.setPeekHeight(16,false);
        } else if (peekHeight.getText().toString().equals("mdpi")){
            bottomSheetBehavior.setPeekHeight(22,true);
        } else if (peekHeight.getText().toString().equals("hdpi")) {
            bottomSheetBehavior.setPeekHeight(34,true);
        } else if (peekHeight.getText().toString().equals("xhdpi")){
            bottomSheetBehavior.setPeekHeight(40,true);
        } else if (peekHeight.getText().toString().equals("xxhdpi")) {
            bottomSheetBehavior.setPeekHeight(52,true);
        } else if (peekHeight.getText().toString().equals("xxxhdpi")) {
            bottomSheetBehavior.setPeekHeight(60,true);
        } else {
            bottomSheetBehavior.setPeekHeight(70,true);
        }

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * The close button and back press both reach this method. It plays the stay and down_from_top
     * exit transition and reports the stopwatch reading as time spent; it does not stop the wave
     * itself.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.down_from_top);
        JSONObject properties = new JSONObject();
        try {
            properties.put(MIX_PANEL_TRACK_TIME, stopwatch.toMixPanel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanelAPI.track("FinalPageTrackTimeSpent", properties);
    }


    /**
     * Refreshes the notification with the pause icon, restarts the wave and reapplies the current
     * volume after the start. It then shows the pause icon and sets isPlaying for the broadcast
     * receiver.
     */
    @Override
    public void onTrackPlay() {
        App.createNotification(this, this.wave, R.drawable.ic_empty_pause, 0, tempText.getText().toString(), tempDescription);
        wave.start();
        wave.setStereoVolume(volume, volume);
        pauseButton.setBackgroundResource(R.drawable.pause_custom_black);
        isPlaying = true;

    }

    /**
     * Mirrors onTrackPlay: the notification gets the play icon, the wave stops, and the button and
     * the isPlaying flag switch to paused.
     */
    @Override
    public void onTrackPause() {
        App.createNotification(this, wave, R.drawable.ic_empty_play, 0, tempText.getText().toString(), tempDescription);
        wave.stop();

        pauseButton.setBackgroundResource(R.drawable.play_custom_black);
        isPlaying = false;
    }

    /**
     * Stops and releases the wave only if it is still playing, and cancels the timer. On API 26
     * and later, where createChannel assigned notificationManager, it clears the app's
     * notifications. Finally it unregisters the receiver registered in startService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wave.getIsPlaying()){
            wave.stop();
            wave.release();
        }
        cancelTimer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancelAll();
        }
        if (broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
        }

    }

    private void populateTracks() {

    }
}
