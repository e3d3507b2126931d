/*
 * Checks which melody the activity shows at launch. START_EN and START_RU hold the ids the app may
 * choose from for the default and Russian locales, and the tests compare the activity's state with
 * rows read by query from its database. They cover the title text, one visible strip cell per note
 * of the melody, nonzero sizes for keys and note cells, and that repeated picks reach every
 * English id.
 */
package com.elnenia.pianizatorold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartTest extends AppTest {

    static final List<String> START_EN = Arrays.asList("970", "406", "1297", "540", "1447", "1329", "67", "1065", "1066", "1165");
    static final List<String> START_RU = Arrays.asList("1377", "1537", "1597", "970", "1722", "1771", "1381", "726", "1267", "1158");

    @Test
    public void startLoadsAStartMelodyAndSizesTheScreen() {
        launch();
        String id = activity.LastMelodyID;
        assertTrue(START_EN.contains(id));
        // The title is the artist name, a spaced em dash, and the melody name, built with SQL
        // concatenation from melodies2 and artist2.
        assertEquals(query("SELECT a.name || ' — ' || m.name FROM melodies2 m JOIN artist2 a ON a.id = m.artist_id WHERE m.id = ?", id),
                activity.songName.getText().toString());
        // kontent holds the notes joined by hyphens, so the number of pieces after the split is
        // the note count, and it must equal the number of shown strip cells.
        int notes = query("SELECT kontent FROM melodies2 WHERE id = ?", id).split("-").length;
        int visible = 0;
        for (View note : activity.pianoLayout.Keynotes) {
            if (note.isShown()) visible++;
        }
        System.out.println("SCREEN: " + activity.songName.getText() + " | notes visible: " + visible);
        assertEquals(notes, visible);
        // A nonzero width and height show that the layout pass has run on keys and note cells.
        assertTrue(activity.key36.getWidth() > 0 && activity.key37.getHeight() > 0 && activity.kn1.getWidth() > 0);
        assertTrue(activity.izFisrtStarted);
    }

    @Test
    @Config(qualifiers = "+ru")
    public void russianDeviceReadsTheRussianTables() {
        launch();
        String id = activity.LastMelodyID;
        assertTrue(START_RU.contains(id));
        assertEquals(query("SELECT a.name || ' — ' || m.name FROM melodies m JOIN artist a ON a.id = m.artist_id WHERE m.id = ?", id),
                activity.songName.getText().toString());
    }

    @Test
    public void everyStartMelodyCanBeChosen() {
        launch();
        Set<String> chosen = new HashSet<>();
        // Each round empties LastMelodyID, calls allTable and records the id it leaves. After 200
        // rounds the set must equal the ten English ids: none may be missing and none from outside
        // the list may appear.
        for (int i = 0; i < 200; i++) {
            activity.LastMelodyID = "";
            activity.melody.allTable();
            chosen.add(activity.LastMelodyID);
        }
        assertEquals(new HashSet<>(START_EN), chosen);
    }
}
