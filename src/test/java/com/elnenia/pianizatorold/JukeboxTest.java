/*
 * Robolectric tests of the jukebox panel, built on AppTest's helpers. Each test launches the
 * activity, opens a list through a side row or a chooser dialog, then checks row texts, sidebar
 * counters and what a picked row loads into Melody. They also cover stopping and restarting
 * playback across melodies, the recent list, the random pick and the about banner. Counts, names
 * and ids come from the bundled database asset.
 */
package com.elnenia.pianizatorold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class JukeboxTest extends AppTest {

    ListView list() {
        return activity.findViewById(R.id.lvSimple);
    }

    /**
     * Clicks the side row, then taps the latest dialog's item whose label equals item; a missing
     * label gives index -1.
     */
    void choose(int sideRow, String item) {
        click(sideRow);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(item));
        settle();
    }

    @Test
    public void allListsEveryMelodyAndATapLoadsItAndClosesThePanel() {
        launch();
        click(R.id.playlist_btn);
        assertEquals(View.VISIBLE, activity.jb_list.getVisibility());
        assertEquals(View.VISIBLE, activity.randombtn.getVisibility());
        click(R.id.side_all);
        // 126 melodies plus 2 more rows: the empty favourites list shows exactly 2, so every list
        // has its entries + 2 rows.
        assertEquals(126 + 2, list().getAdapter().getCount());
        assertEquals("126", activity.sidebar_counter0.getText().toString());
        // Rows join artist and title with a bare dash; the song name below uses a spaced one.
        assertEquals("Arpeggios—A dominant seventh arpeggio", row(list(), 0));
        pick(list(), 0);
        assertEquals("Arpeggios — A dominant seventh arpeggio", activity.songName.getText().toString());
        // 120 ms are allowed for the panel to close after the pick.
        waitMs(120);
        assertEquals(View.GONE, activity.jb_list.getVisibility());
        assertEquals(View.GONE, activity.overlay2.getVisibility());
        assertFalse(activity.izPlayList);
    }

    @Test
    public void newListsTheNewest120NewestFirst() {
        launch();
        click(R.id.side_new);
        // The newest list has a fixed length of 120 entries, plus the 2 extra rows.
        assertEquals(120 + 2, list().getAdapter().getCount());
        assertEquals("Wolfgang Amadeus Mozart—Eine kleine Nachtmusik", row(list(), 0));
        pick(list(), 0);
        assertEquals("1447", activity.LastMelodyID);
    }

    @Test
    public void choosersFilterByLetterArtistGenreAndSkill() {
        launch();
        choose(R.id.side_artist, "s");
        assertEquals("61", activity.sidebar_counter1.getText().toString());
        // The chooser offers the lower-cased letter "s", yet every one of the 61 rows starts with
        // a capital S.
        for (int i = 0; i < 61; i++) assertTrue(row(list(), i).startsWith("S"));
        choose(R.id.side_band, "Ludwig van Beethoven");
        assertEquals("4", activity.sidebar_counter12.getText().toString());
        assertEquals("Ludwig van Beethoven—Fur Elise", row(list(), 0));
        choose(R.id.side_genre, activity.getString(R.string.classics));
        assertEquals("6", activity.sidebar_counter2.getText().toString());
        choose(R.id.side_skill, "Advanced");
        assertEquals("12", activity.sidebar_counter3.getText().toString());
        assertEquals("Arpeggios—A dominant seventh arpeggio", row(list(), 0));
    }

    @Test
    public void pickingAShorterMelodyWhileOnePlaysStopsItAndPlaysTheNewOneFromItsStart() {
        launch();
        load("D major scale, two octaves");
        click(R.id.playlist_btn);
        click(R.id.playstopbtn2);
        // Two seconds of playback so the first melody is mid-play when the new one is picked.
        waitMs(2000);
        choose(R.id.side_band, "Arpeggios");
        int arpeggio = 0;
        while (!row(list(), arpeggio).equals("Arpeggios—C major arpeggio")) arpeggio++;
        pick(list(), arpeggio);
        // The pick leaves the player stopped in the pause state instead of carrying playback over.
        assertFalse(activity.melody.izPlayMelody);
        assertTrue(activity.melody.izPauza);
        assertEquals(R.drawable.ic_play, background(activity.pausebtn));
        assertEquals(R.drawable.ic_next, background(activity.nextbtn));
        waitMs(1000);
        assertEquals("Arpeggios — C major arpeggio", activity.songName.getText().toString());
        click(R.id.playstopbtn);
        assertEquals(0, activity.melody.CurNota);
        // Three seconds are enough for the arpeggio to reach note 7 and stop by itself.
        waitMs(3000);
        assertEquals(7, activity.melody.CurNota);
        assertFalse(activity.melody.izPlayMelody);
        // Play pressed while a melody still loads plays that melody, once read, from its start.
        activity.melody.LoadMelody(idOf("D major scale, two octaves"));
        click(R.id.playstopbtn);
        waitMs(30000);
        // Thirty seconds take the two-octave scale to note 29, counted from its start.
        assertEquals(29, activity.melody.CurNota);
    }

    @Test
    public void emptyFavouritesShowOnlyBlankRowsThatDoNothing() {
        launch();
        click(R.id.playlist_btn);
        click(R.id.side_my);
        assertEquals(2, list().getAdapter().getCount());
        String id = activity.LastMelodyID;
        // Row 1 is one of the two blank rows; after 200 ms neither the melody nor the panel has
        // changed.
        pick(list(), 1);
        waitMs(200);
        assertEquals(id, activity.LastMelodyID);
        assertEquals(View.VISIBLE, activity.jb_list.getVisibility());
    }

    @Test
    public void recentListsEachLoadedMelodyOnceNewestFirst() {
        launch();
        load("Frere Jacques");
        load("Ode to Joy");
        // Reloading Frere Jacques moves it to the top rather than adding it twice.
        load("Frere Jacques");
        click(R.id.side_recent);
        assertEquals("Traditional—Frere Jacques", row(list(), 0));
        assertEquals("Ludwig van Beethoven—Ode to Joy", row(list(), 1));
        int frere = 0;
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            if (row(list(), i).equals("Traditional—Frere Jacques")) frere++;
        }
        assertEquals(1, frere);
    }

    @Test
    public void randomLoadsAMelodyWithoutVersionsAndClosesThePanel() {
        launch();
        click(R.id.playlist_btn);
        click(R.id.randombtn);
        // The random pick never lands on a name with a parenthesis.
        assertFalse(query("SELECT name FROM melodies2 WHERE id = ?", activity.LastMelodyID).contains("("));
        assertEquals(View.GONE, activity.jb_list.getVisibility());

        Set<String> chosen = new HashSet<>();
        // Limiting the pool to two ids and drawing 100 times makes it practically certain both
        // appear if the choice is random.
        activity.melody.VsegoJukeSongID = new ArrayList<>(Arrays.asList("970", "1297"));
        for (int i = 0; i < 100; i++) {
            activity.melody.new SkokaAsin().onPostExecute(null);
            chosen.add(activity.LastMelodyID);
        }
        assertEquals(new HashSet<>(Arrays.asList("970", "1297")), chosen);
    }

    @Test
    public void aboutShowsTheVersionUntilTheBannerIsTapped() {
        launch();
        click(R.id.playlist_btn);
        click(R.id.aboutbtn);
        assertTrue(activity.izAbout);
        // The app name plus the build's version name.
        assertEquals("Piano 3.4", activity.banner.getText().toString());
        click(R.id.banner);
        assertEquals(View.GONE, activity.banner.getVisibility());
    }
}
