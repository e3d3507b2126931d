/*
 * Tests the melody-memory features through the UI. The versions popup lists other versions of a
 * loaded melody and can load one of them. The favourites and recent lists must still be there
 * after the activity is destroyed and launched again. The tests act through load, click and pick,
 * and read rows back with row.
 */
package com.elnenia.pianizatorold;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

public class MemoryTest extends AppTest {

    @Test
    public void versionsPopupListsAndLoadsTheOtherVersions() {
        launch();
        load("Ode to Joy");
        assertEquals(View.VISIBLE, activity.siblingsbtn.getVisibility());
        // This melody has three versions in the adapter. Row 1 is the "(a)" variant, and picking
        // it closes the popup and puts that version's title on screen.
        click(R.id.siblingsbtn);
        assertEquals(View.VISIBLE, activity.popup.getVisibility());
        ListView versions = activity.findViewById(R.id.lvSiblings);
        assertEquals(3, versions.getAdapter().getCount());
        assertEquals("Ode to Joy (a)", row(versions, 1));
        pick(versions, 1);
        assertEquals(View.GONE, activity.popup.getVisibility());
        assertEquals("Ludwig van Beethoven — Ode to Joy (a)", activity.songName.getText().toString());
        // A melody with no other versions hides the button with INVISIBLE, which keeps its space
        // in the layout, rather than GONE.
        load("Frere Jacques");
        assertEquals(View.INVISIBLE, activity.siblingsbtn.getVisibility());
    }

    @Test
    public void favouritesFillTheMyListAndSurviveARestartWithTheLastAndRecentMelodies() {
        launch();
        load("Ode to Joy");
        click(R.id.blovedbtn);
        assertEquals(R.drawable.ic_beloved2, background(activity.blovedbtn));
        load("Frere Jacques");
        assertEquals(R.drawable.ic_beloved, background(activity.blovedbtn));
        click(R.id.blovedbtn);
        click(R.id.side_my);
        ListView list = activity.findViewById(R.id.lvSimple);
        // The list shows two rows on top of the favourites in both counts, so two favourites give
        // 2 + 2 and one gives 1 + 2.
        assertEquals(2 + 2, list.getAdapter().getCount());
        // Frere Jacques is still loaded, so this click removes it from the favourites and leaves
        // Ode to Joy as row 0.
        click(R.id.blovedbtn);
        assertEquals(R.drawable.ic_beloved, background(activity.blovedbtn));
        click(R.id.side_my);
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertEquals("Ludwig van Beethoven—Ode to Joy", row(list, 0));

        // The activity goes through pause, stop and destroy before a second launch. After it the
        // last melody, the favourites and the recent order, newest first, must all be back.
        controller.pause().stop().destroy();
        launch();
        assertEquals("Traditional — Frere Jacques", activity.songName.getText().toString());
        assertEquals(Arrays.asList(idOf("Ode to Joy")), activity.beloved);
        click(R.id.side_recent);
        // The list is looked up again because the relaunched activity has its own views.
        list = activity.findViewById(R.id.lvSimple);
        assertEquals("Traditional—Frere Jacques", row(list, 0));
        assertEquals("Ludwig van Beethoven—Ode to Joy", row(list, 1));
    }
}
