/*
 * Tests melody playback: start and stop, the time each note takes, repeat, pause and resume,
 * stepping with next and previous, and touching the note strip. Timing checks move the clock with
 * waitMs and read CurNota, the index of the current note, one millisecond before and at each
 * expected change, so a delay that is off by even 1 ms fails. ODE and its comment give the
 * expected pitches and durations of the "Ode to Joy" melody used by most tests. Some tests launch
 * without a window before loading it.
 */
package com.elnenia.pianizatorold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;

public class PlaybackTest extends AppTest {

    // Ode to Joy: every note lasts 400 ms but the last three (600, 200, 800), speed 7680.
    static final int[] ODE = {64, 64, 65, 67, 67, 65, 64, 62, 60, 60, 62, 64, 64, 62, 62};

    void startOde() {
        launch();
        load("Ode to Joy");
    }

    void startOdeWithoutWindow() {
        launchWithoutWindow();
        load("Ode to Joy");
    }

    @Test
    public void playLightsPlaysAndEndsEveryNote() throws Exception {
        startOde();
        click(R.id.playstopbtn);
        assertTrue(activity.melody.izPlayMelody);
        assertEquals(R.drawable.ic_pause, background(activity.pausebtn));
        // The clock moves in 50 ms steps, 6000 ms in all, before the counts are checked.
        for (int t = 0; t < 6000; t += 50) {
            waitMs(50);
            played(60);
        }
        // Tallies how often each pitch occurs in ODE, for example 64 five times and 62 four times,
        // and expects each pitch from 60 to 67 to have sounded exactly that often. An array of 72
        // covers pitches up to 71.
        int[] counts = new int[72];
        for (int pitch : ODE) counts[pitch]++;
        for (int pitch = 60; pitch <= 67; pitch++) assertEquals(counts[pitch], played(pitch));
        // The last note, pitch 62, stays lit on strip cell kn15 and on key62 after the melody
        // ends, and the pause button goes back to its play icon.
        assertEquals(R.drawable.nota2, background(activity.kn15));
        assertEquals(R.drawable.ic_wkey_press, background(activity.key62));
        assertFalse(activity.melody.izPlayMelody);
        assertEquals(R.drawable.ic_play, background(activity.pausebtn));
    }

    @Test
    public void eachNoteWaitsItsDurationScaledByTempoOrFourSecondsInSlowMode() {
        startOdeWithoutWindow();
        click(R.id.playstopbtn2);
        // The first note takes 400 ms, so the index is still 0 at 399 and becomes 1 at 400.
        waitMs(399);
        assertEquals(0, activity.melody.CurNota);
        waitMs(1);
        assertEquals(1, activity.melody.CurNota);
        // Notes 1 to 11 take 400 ms each, so index 12 starts at 4800. Note 12 is the 600 ms note,
        // so the index is 12 at 5399 and 13 at 5400.
        waitMs(400 * 11 + 599);
        assertEquals(12, activity.melody.CurNota);
        waitMs(1);
        assertEquals(13, activity.melody.CurNota);
        // Stopping freezes the index, which stays at 13 through a further second.
        click(R.id.playstopbtn);
        assertFalse(activity.melody.izPlayMelody);
        waitMs(1000);
        assertEquals(13, activity.melody.CurNota);

        // (7680 + 4000) / 7680 of 400 ms
        ((SeekBar) activity.findViewById(R.id.tempo)).setProgress(0);
        // Playback starts again at note 0 after a stop. The scaled first note lasts 400 × 11680 /
        // 7680 ≈ 608.3 ms, so the index changes at 608 ms, not at 607.
        click(R.id.playstopbtn);
        waitMs(607);
        assertEquals(0, activity.melody.CurNota);
        waitMs(1);
        assertEquals(1, activity.melody.CurNota);
        click(R.id.playstopbtn);
        waitMs(1000);

        // In slow mode the first note takes 4000 ms even with the tempo just set to 0.
        click(R.id.slow);
        click(R.id.playstopbtn);
        waitMs(3999);
        assertEquals(0, activity.melody.CurNota);
        waitMs(1);
        assertEquals(1, activity.melody.CurNota);
    }

    @Test
    public void repeatStartsAgainFromTheFirstNote() {
        startOdeWithoutWindow();
        click(R.id.repeat);
        click(R.id.playstopbtn);
        // Note 14 starts at 5600 and lasts 800 ms. Index 15 is still set at 6699, and at 6700
        // playback wraps to 0 and keeps running.
        waitMs(5600 + 800 + 299);
        assertEquals(15, activity.melody.CurNota);
        waitMs(1);
        assertEquals(0, activity.melody.CurNota);
        assertTrue(activity.melody.izPlayMelody);
    }

    @Test
    public void pauseHoldsAndResumesFromTheCurrentNote() throws Exception {
        startOdeWithoutWindow();
        click(R.id.playstopbtn);
        // At 400 ms note 1, also pitch 64, has sounded, which makes two plays of 64.
        waitMs(400);
        assertEquals(2, played(64));
        waitMs(400);
        // The pause comes at 800 ms, when note 2 (pitch 65) begins. Pitch 65 has sounded once, and
        // three seconds of pause leave the index at 2.
        click(R.id.pausebtn);
        assertTrue(activity.melody.izPauza);
        assertEquals(R.drawable.ic_play, background(activity.pausebtn));
        waitMs(3000);
        assertEquals(2, activity.melody.CurNota);
        assertEquals(1, played(65));
        // Resuming sounds the current note again, so pitch 65 reaches 2.
        click(R.id.pausebtn2);
        assertEquals(R.drawable.ic_pause, background(activity.pausebtn));
        assertEquals(2, played(65));
        // A pause and resume within one note leaves one chain, at the melody's own pace.
        waitMs(100);
        click(R.id.pausebtn);
        waitMs(100);
        click(R.id.pausebtn2);
        // After the resume, note 2 runs a full 400 ms (still 2 at 399, 3 at 400), and note 3 also
        // takes the full 400 ms, so no timer from before the pause moves it early.
        waitMs(399);
        assertEquals(2, activity.melody.CurNota);
        waitMs(1);
        assertEquals(3, activity.melody.CurNota);
        waitMs(399);
        assertEquals(3, activity.melody.CurNota);
        waitMs(1);
        assertEquals(4, activity.melody.CurNota);
    }

    @Test
    public void nextAndPreviousPlayOneNoteAndWrap() throws Exception {
        startOde();
        // Previous from the first note wraps to the last one, index 14, and sounds its pitch 62
        // once. No timer follows, so the index is unchanged three seconds later.
        click(R.id.prevbtn);
        assertEquals(14, activity.melody.CurNota);
        assertEquals(1, played(62));
        waitMs(3000);
        assertEquals(14, activity.melody.CurNota);
        click(R.id.nextbtn2);
        assertEquals(0, activity.melody.CurNota);
        click(R.id.nextbtn);
        assertEquals(1, activity.melody.CurNota);
        click(R.id.prevbtn2);
        assertEquals(0, activity.melody.CurNota);
        // Three plays of 64: next to note 0, next to note 1, and previous back to note 0.
        assertEquals(3, played(64));
    }

    @Test
    public void touchingEitherRowOfTheStripPlaysThatNote() throws Exception {
        launch();
        load("C major scale, two octaves");
        // The strip counts 18 columns per row. x = 3.5 columns is the middle of column 3, which
        // selects note 3 in the top row. The lower row, reached through kn19's parent top, starts
        // at note 18, so the same column gives 21.
        float column = activity.pianoLayout.keynotesWidth / 18f;
        touch(activity.notes, MotionEvent.ACTION_DOWN, column * 3.5f, 5);
        assertEquals(3, activity.melody.CurNota);
        assertEquals(1, played(41));
        assertEquals(R.drawable.nota2, background(activity.kn4));
        touch(activity.notes, MotionEvent.ACTION_MOVE, column * 3.5f, ((View) activity.kn19.getParent()).getTop() + 5);
        assertEquals(21, activity.melody.CurNota);
        assertEquals(1, played(48));
        assertEquals(R.drawable.nota2, background(activity.kn22));
        // Column 5 of the lower row gives 18 + 5 = 23 and leaves kuda set to the value checked
        // below.
        touch(activity.notes, MotionEvent.ACTION_MOVE, column * 5.5f, ((View) activity.kn19.getParent()).getTop() + 5);
        assertEquals(23, activity.melody.CurNota);
        assertEquals("VPERED", activity.kuda);
    }
}
