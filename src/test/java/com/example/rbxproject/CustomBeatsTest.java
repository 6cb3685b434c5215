/*
 * Drives the custom beat composer and the custom tab end to end. Beats are typed into
 * Custom_Create and saved, or stored directly through BeatCustomViewModel, then read back from the
 * database or from the tab's list. Other tests check the input fields' limits, the band buttons
 * and text wrapping on a phone-sized screen. They also check that the preview and a tapped saved
 * beat play the carrier on the left and carrier plus beat on the right.
 */
package com.example.rbxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.CustomBeats.Custom_Create;
import com.example.rbxproject.First_LastPage.LastPage;
import com.example.rbxproject.First_LastPage.MainActivity;
import com.example.rbxproject.ROOMcustom.BeatCustom;
import com.example.rbxproject.ROOMcustom.BeatCustomDatabase;
import com.example.rbxproject.ROOMcustom.BeatCustomViewModel;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class CustomBeatsTest extends AppTestCase {

    /**
     * Queues an insert on the custom database's write executor. Readers must wait for it, as the
     * lists here do with waitFor.
     */
    private static void store(String title) {
        new BeatCustomViewModel(RuntimeEnvironment.getApplication()).insert(new BeatCustom(title, "10.00Hz", "300.0", "10.0"));
    }

    /**
     * Fills name, carrier and beat in that order, so the carrier is typed while the beat field
     * still holds its earlier text.
     */
    private static void compose(Custom_Create create, String name) {
        ((TextInputLayout) create.findViewById(R.id.text_input_username)).getEditText().setText(name);
        ((EditText) create.findViewById(R.id.carrier_frequency)).setText("300");
        ((EditText) create.findViewById(R.id.beat_frequency)).setText("10");
    }

    @Test
    public void theTabsButtonOpensTheComposerAndASavedBeatIsListed() throws Exception {
        MainActivity main = openTab(R.id.nav_custom);
        main.findViewById(R.id.custom_create).performClick();
        // Robolectric only records the intent the tab fired, so the composer is started from it by
        // hand.
        Custom_Create create = start(Custom_Create.class, shadowOf(main).getNextStartedActivity());
        compose(create, "Evening");
        create.findViewById(R.id.save_beat_button).performClick();
        assertTrue(create.isFinishing());

        RecyclerView list = main.findViewById(R.id.custom_recycler);
        // The save is written on a background thread, so the list is polled until its row appears.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Evening", title(list, 0));
        BeatCustom saved = ((com.example.rbxproject.ROOMcustom.BeatCustomAdapter) list.getAdapter()).getBeatAt(0);
        // Inputs of 300 and 10 are stored as text: the description with two decimals and Hz, the
        // carrier and beat with one decimal each.
        assertEquals("10.00Hz", saved.getDescription());
        assertEquals("300.0", saved.getCarrierHolder());
        assertEquals("10.0", saved.getBeatHolder());
    }

    @Test
    public void anEmptyOrTooLongNameShowsItsErrorAndSavesNothing() throws Exception {
        Custom_Create create = start(Custom_Create.class, null);
        TextInputLayout name = create.findViewById(R.id.text_input_username);
        // Whitespace alone counts as empty.
        compose(create, "  ");
        create.findViewById(R.id.save_beat_button).performClick();
        assertEquals("Field can't be empty", name.getError().toString());
        // Seventeen characters, including the space, is already over the limit.
        name.getEditText().setText("Seventeen letters");
        create.findViewById(R.id.save_beat_button).performClick();
        assertEquals("Beat name is too long", name.getError().toString());
        assertFalse(create.isFinishing());
        // Drains the write executor, so a save that slipped through would show in the query below.
        BeatCustomDatabase.databaseWriteExecutor.submit(() -> null).get();
        assertTrue(latest(new BeatCustomViewModel(RuntimeEnvironment.getApplication()).getAllBeats()).isEmpty());
    }

    @Test
    public void aCarrierTypedWhileTheBeatIsEmptyIsSavedAndAnEmptyCarrierSavesTheMinimum() throws Exception {
        // The beat is emptied first, so compose types the carrier while the beat field is empty.
        Custom_Create typed = start(Custom_Create.class, null);
        ((EditText) typed.findViewById(R.id.beat_frequency)).setText("");
        compose(typed, "Typed");
        typed.findViewById(R.id.save_beat_button).performClick();

        Custom_Create emptied = start(Custom_Create.class, null);
        compose(emptied, "Emptied");
        ((EditText) emptied.findViewById(R.id.carrier_frequency)).setText("");
        emptied.findViewById(R.id.save_beat_button).performClick();

        BeatCustomDatabase.databaseWriteExecutor.submit(() -> null).get();
        List<BeatCustom> saved = latest(new BeatCustomViewModel(RuntimeEnvironment.getApplication()).getAllBeats());
        // Rows come back in insertion order: the typed beat, then the emptied one.
        assertEquals("300.0", saved.get(0).getCarrierHolder());
        assertEquals("21.0", saved.get(1).getCarrierHolder());
    }

    @Test
    public void eachBandButtonPutsTheBeatInsideItsBand() {
        Custom_Create create = start(Custom_Create.class, null);
        int[] buttons = {R.id.delta, R.id.theta, R.id.alpha, R.id.beta, R.id.gamma};
        // Band edges in Hz: delta from 0.01 to 4, theta 4 to 8, alpha 8 to 13, beta 13 to 30, and
        // gamma 30 up to and including 40.
        float[] bands = {0.01f, 4, 8, 13, 30, 40};
        EditText beat = create.findViewById(R.id.beat_frequency);
        for (int i = 0; i < buttons.length; i++) {
            create.findViewById(buttons[i]).performClick();
            float picked = Float.parseFloat(beat.getText().toString());
            assertTrue(picked + " in band " + i, picked >= bands[i] && picked < bands[i + 1] || picked == 40);
        }
    }

    /**
     * Native graphics and a 411 by 891 dp screen make Robolectric measure real text, so
     * getLineCount reflects actual wrapping.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void eachBandsWordStaysOnOneLine() {
        Custom_Create create = start(Custom_Create.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.delta, R.id.theta, R.id.alpha, R.id.beta, R.id.gamma}) {
            Button band = create.findViewById(id);
            assertEquals(band.getText().toString(), 1, band.getLineCount());
        }
    }

    @Test
    public void fieldsRefuseAboveTheirMaximumAndRaiseLowOrEmptyValuesToTheMinimum() {
        Custom_Create create = start(Custom_Create.class, null);
        EditText carrier = create.findViewById(R.id.carrier_frequency);
        carrier.setText("");
        // Keys are appended one at a time, so the fourth key, which would make 1300, is refused
        // and 130 stays.
        for (String key : new String[]{"1", "3", "0", "0"}) carrier.getText().append(key);
        assertEquals("130", carrier.getText().toString());
        carrier.setText("5");
        // Invoking the focus listener with false acts as leaving the field, which raises 5 to
        // 21.0.
        carrier.getOnFocusChangeListener().onFocusChange(carrier, false);
        assertEquals("21.0", carrier.getText().toString());

        EditText beat = create.findViewById(R.id.beat_frequency);
        beat.setText("");
        beat.getOnFocusChangeListener().onFocusChange(beat, false);
        // An empty beat field is raised to its minimum, 0.1.
        assertEquals("0.1", beat.getText().toString());
    }

    @Test
    public void playPreviewsTheBeatPauseStopsItAndXLeaves() throws Exception {
        Custom_Create create = start(Custom_Create.class, null);
        compose(create, "Preview");
        create.findViewById(R.id.play_button).performClick();
        double[] heard = recordFrequencies();
        // The left channel carries the 300 Hz carrier and the right carries carrier plus the 10 Hz
        // beat, each within 0.05 Hz.
        assertEquals(300, heard[0], 0.05);
        assertEquals(310, heard[1], 0.05);
        // A second tap on the same button pauses.
        create.findViewById(R.id.play_button).performClick();
        assertTrue(playsNothing());

        create.findViewById(R.id.play_button).performClick();
        create.findViewById(R.id.x_button_custom_page).performClick();
        assertTrue(create.isFinishing());
        assertTrue(playsNothing());

        // Built without the start helper, so its lifecycle is run to destroy here. The back press
        // and the teardown must leave nothing playing.
        ActivityController<Custom_Create> backed = Robolectric.buildActivity(Custom_Create.class).setup();
        backed.get().findViewById(R.id.play_button).performClick();
        backed.get().onBackPressed();
        backed.pause().stop().destroy();
        assertTrue(playsNothing());
    }

    @Test
    public void aTapOnASavedBeatPlaysItsCarrierAndBeat() throws Exception {
        store("Mine");
        MainActivity main = openTab(R.id.nav_custom);
        RecyclerView list = main.findViewById(R.id.custom_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        Intent played = shadowOf(main).getNextStartedActivity();
        LastPage player = start(LastPage.class, played);
        // The player shows the saved beat's name and plays the stored values 300 and 10 as 300 Hz
        // left and 310 Hz right.
        assertEquals("Mine", ((android.widget.TextView) player.findViewById(R.id.temp_text)).getText().toString());
        double[] heard = recordFrequencies();
        assertEquals(300, heard[0], 0.05);
        assertEquals(310, heard[1], 0.05);
    }

    @Test
    public void aSwipeRemovesOneBeatAndTheMenuRemovesAll() throws Exception {
        store("A");
        store("B");
        store("C");
        // Three rows let one swipe and the remove-all action be checked against counts of 3, 2 and
        // 0.
        swipeOneThenRemoveAll(R.id.nav_custom, R.id.custom_recycler);
    }
}
