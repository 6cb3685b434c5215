/*
 * Gives the Robolectric tests shared plumbing: start launches and tracks activities, waitFor and
 * latest poll until Room's background threads have answered, and the RecyclerView helpers force a
 * layout so rows exist to read or click. A ShadowAudioTrack listener decodes every buffer the app
 * writes into 16-bit stereo samples, which recordFrequencies and recordPeak turn into measurements
 * over one second. tearDown closes the activities, drains both write executors and resets the
 * database and view model singletons, so no test sees another's data.
 */
package com.example.rbxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.First_LastPage.MainActivity;
import com.example.rbxproject.ROOMcustom.BeatCustomDatabase;
import com.example.rbxproject.ROOMnormal.BeatDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

/** Starts the app's activities in Robolectric, records what they play, and cleans up after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Closed newest first in tearDown, so a later activity stops before the one that launched it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<short[]> recorded = new ArrayList<>();
    private int recordedFrames;
    private boolean skipNext;
    /**
     * One second of stereo frames at 44100 frames per second, where a frame is a left and right
     * sample pair.
     */
    private static final int FRAMES = 44100;

    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            synchronized (recorded) {
                // The buffer written first after a clear may have been made before it.
                if (skipNext || recordedFrames >= FRAMES) {
                    skipNext = false;
                    return;
                }
                short[] samples = new short[data.length / 2];
                // Rebuilds little-endian 16-bit PCM. The low byte is masked to stay unsigned and
                // the high byte keeps its sign, so the bytes 0x34, 0x12 give 0x1234.
                for (int i = 0; i < samples.length; i++) samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
                recorded.add(samples);
                // Samples are interleaved left and right, so two samples make one frame. Once a
                // full second is stored, later buffers are dropped.
                recordedFrames += samples.length / 2;
            }
        }
    };

    @Before
    public void listenToAudio() {
        ShadowAudioTrack.addAudioDataListener(recorder);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).close();
        ShadowAudioTrack.removeAudioDataListener(recorder);
        // Queues a no-op behind any pending write and waits for it, so earlier writes finish
        // before the database is closed.
        BeatDatabase.databaseWriteExecutor.submit(() -> null).get();
        BeatCustomDatabase.databaseWriteExecutor.submit(() -> null).get();
        // The databases are singletons, but each test has an application of its own.
        for (Class<?> type : new Class<?>[]{BeatDatabase.class, BeatCustomDatabase.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) ((androidx.room.RoomDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
        // The view model factory keeps the application it was first made with, and that test's files.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Their files outlive the test too.
        RuntimeEnvironment.getApplication().deleteDatabase("beat_database");
        RuntimeEnvironment.getApplication().deleteDatabase("custom_beat_database");
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Idles the main looper until the condition holds, as Room answers from its own threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows at most 500 rounds of 10 ms, about five seconds, before the final check fails the
        // test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    protected static <T> T latest(LiveData<T> live) throws Exception {
        // Room's LiveData queries only while it has an active observer, so an empty observer is
        // attached before polling.
        live.observeForever(value -> { });
        waitFor(() -> live.getValue() != null);
        return live.getValue();
    }

    /**
     * Robolectric lays out nothing on its own. The list is scrolled to bind the requested row,
     * then measured and laid out at 480 by 800 pixels.
     */
    protected static RecyclerView laidOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    protected static void clickRow(RecyclerView list, int position) {
        laidOut(list, position).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected MainActivity openTab(int tab) {
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        // Idling runs the work the tab switch posted to the main looper before the caller looks
        // for its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a list tab; a left swipe takes one of its three rows, the menu's action the rest. */
    protected void swipeOneThenRemoveAll(int tab, int listId) throws Exception {
        MainActivity main = openTab(tab);
        RecyclerView list = main.findViewById(listId);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Reads ItemTouchHelper's private callback, taking the helper to be the list's first item
        // decoration, and swipes row 1 directly through it.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(laidOut(list, 1).findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Rows A, B and C are listed in insertion order, so after B goes, C moves to position 1.
        assertEquals("C", title(list, 1));
        // action_menu1 is the menu entry that empties the list.
        shadowOf(main).clickMenuItem(R.id.action_menu1);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    protected static String title(RecyclerView list, int position) {
        return ((android.widget.TextView) laidOut(list, position).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.text_view_title)).getText().toString();
    }

    /** The left and right frequencies of one second of what was played from now on, in Hz. */
    protected double[] recordFrequencies() throws Exception {
        short[] samples = recordSecond();
        return new double[]{frequency(samples, 0), frequency(samples, 1)};
    }

    /** The loudest sample of one second of what was played from now on, as a share of full scale. */
    protected double recordPeak() throws Exception {
        double peak = 0;
        // Divides by 32767, so a full-scale sample reads 1.0.
        for (short sample : recordSecond()) peak = Math.max(peak, Math.abs(sample) / 32767.0);
        return peak;
    }

    protected boolean playsNothing() throws Exception {
        // Clearing also sets skipNext, so one buffer prepared before a pause or stop is ignored.
        clearRecording();
        Thread.sleep(100);
        synchronized (recorded) {
            return recorded.isEmpty();
        }
    }

    private void clearRecording() {
        synchronized (recorded) {
            recorded.clear();
            recordedFrames = 0;
            skipNext = true;
        }
    }

    private short[] recordSecond() throws Exception {
        clearRecording();
        // Waits up to five seconds for a full second of frames. Fewer frames come back if playback
        // stops first.
        for (int i = 0; i < 500 && recordedFrames < FRAMES; i++) Thread.sleep(10);
        synchronized (recorded) {
            // recordedFrames times two is the sample count, which matches the chunks copied below.
            short[] all = new short[recordedFrames * 2];
            int at = 0;
            for (short[] chunk : recorded) {
                System.arraycopy(chunk, 0, all, at, chunk.length);
                at += chunk.length;
            }
            return all;
        }
    }

    // Counts upward zero crossings, placing the first and last between their samples.
    private static double frequency(short[] stereo, int channel) {
        double first = -1, last = -1;
        int crossings = 0;
        // Starts at the channel's second sample and steps by two through the interleaved data.
        // Channel 0 is left and channel 1 is right.
        for (int i = channel + 2; i < stereo.length; i += 2) {
            short before = stereo[i - 2], after = stereo[i];
            if (before < 0 && after >= 0) {
                // Gives the frame index of the sample before the crossing plus a linearly
                // interpolated fraction. For example, before = -100 and after = 300 gives 100 /
                // 400 = 0.25 of a frame past it.
                double at = (i - 2) / 2 + (double) -before / (after - before);
                if (first < 0) first = at;
                last = at;
                crossings++;
            }
        }
        // crossings - 1 whole periods span last - first frames, and multiplying by 44100 frames
        // per second gives Hz. For example, 301 crossings over 44100 frames read 300 Hz. At least
        // two crossings are needed for a finite result.
        return (crossings - 1) / (last - first) * 44100;
    }
}
