/*
 * Opens LastPage on single presets, each chosen by an extra key and id, and checks what is heard
 * and shown. It covers frequencies, volume peaks, pausing through the button and the
 * notification's action, and the sleep timer dialog. It also checks that the x button stops
 * playback and the service started with the player.
 */
package com.example.rbxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.rbxproject.First_LastPage.LastPage;
import com.example.rbxproject.OtherClasses.OnClearFromRecentService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

public class PlayerTest extends AppTestCase {

    /**
     * The extra's key and value together pick the preset LastPage plays.
     */
    private LastPage open(String extra, int id) {
        return start(LastPage.class, new Intent(RuntimeEnvironment.getApplication(), LastPage.class).putExtra(extra, id));
    }

    @Test
    public void playsThePresetsTwoFrequenciesAndShowsItsTitle() throws Exception {
        LastPage player = open("com.example.therealbinauralexample.STUDY", 1);
        assertEquals("Memory", ((TextView) player.findViewById(R.id.temp_text)).getText().toString());
        double[] heard = recordFrequencies();
        // Memory plays 212 Hz left and 216 Hz right, a 4 Hz beat.
        assertEquals(212, heard[0], 0.05);
        assertEquals(216, heard[1], 0.05);
    }

    @Test
    public void volumeButtonsSilenceAndFillTheTone() throws Exception {
        LastPage player = open("com.example.therealbinauralexample.SLEEP", 14);
        player.findViewById(R.id.volume_down).performClick();
        assertEquals(0, ((SeekBar) player.findViewById(R.id.sound_level)).getProgress());
        // Silence means every sample is zero to within 0.001 of full scale.
        assertEquals(0, recordPeak(), 0.001);
        player.findViewById(R.id.volume_up).performClick();
        // Volume up brings the peak to 0.8 of full scale.
        assertEquals(0.8, recordPeak(), 0.01);
    }

    @Test
    public void pauseButtonAndNotificationActionEachTogglePlayback() throws Exception {
        // Brain preset 20 posts a notification titled Clarity.
        LastPage player = open("com.example.therealbinauralexample.BRAIN", 20);
        player.findViewById(R.id.pause_button).performClick();
        assertFalse(player.wave.getIsPlaying());
        player.findViewById(R.id.pause_button).performClick();
        assertTrue(player.wave.getIsPlaying());

        NotificationManager notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Clarity", shadowOf(posted).getContentTitle().toString());
        // Sending the action's PendingIntent and then idling the looper delivers it like a tap on
        // the notification.
        posted.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.wave.getIsPlaying());
        // Reads the notification list again and sends the first action once more to resume.
        shadowOf(notifications).getAllNotifications().get(0).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.wave.getIsPlaying());
    }

    @Test
    public void timerSetStaysDisabledAtZeroAndACountdownPausesAtItsEnd() throws Exception {
        LastPage player = open("com.example.therealbinauralexample.BODY", 27);
        player.findViewById(R.id.timer_image).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View set = dialog.findViewById(R.id.setTimer_cardView);
        // With every picker at zero, Set leaves the dialog open.
        set.performClick();
        assertTrue(dialog.isShowing());

        NumberPicker seconds = dialog.findViewById(R.id.seconds_picker);
        seconds.setValue(2);
        ((ShadowNumberPicker) shadowOf(seconds)).getOnValueChangeListener().onValueChange(seconds, 0, 2);
        set.performClick();
        assertFalse(dialog.isShowing());
        // Two seconds in, the two-second countdown has not yet paused playback. By four seconds it
        // has, and the text reads Finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.wave.getIsPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.wave.getIsPlaying());
        assertEquals("Finished", ((TextView) player.findViewById(R.id.timer_text)).getText().toString());
    }

    @Test
    public void xStopsPlaybackAndTheService() throws Exception {
        LastPage player = open("com.example.rbxproject.TITLE", 9);
        Application app = RuntimeEnvironment.getApplication();
        // Opening the player starts OnClearFromRecentService, which the shadow application
        // records.
        assertEquals(OnClearFromRecentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        player.findViewById(R.id.x_button).performClick();
        assertFalse(player.wave.getIsPlaying());
        assertTrue(player.isFinishing());
        // The x button also stops that service, and nothing more reaches the audio track.
        assertEquals(OnClearFromRecentService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(playsNothing());
    }
}
