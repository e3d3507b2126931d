/*
 * Drives the on-screen piano by dispatching touch events to the keyboard view, then checks how
 * many times each pitch sounded and which drawable each key shows. The two helpers turn a key
 * index into the x coordinate of that key's centre, using the left edges and widths that the
 * activity's piano layout holds, so the touches follow whatever sizes the layout computed. Each
 * test calls launch() before it reads activity.
 */
package com.elnenia.pianizatorold;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class KeyboardTest extends AppTest {

    /**
     * Centre of the i-th white key is its left edge from wtNach plus half of whiteWidth; an edge
     * of 0 and a width of 100 give x = 50.
     */
    float whiteX(int i) {
        return activity.pianoLayout.wtNach[i] + activity.pianoLayout.whiteWidth / 2f;
    }

    /**
     * Black keys are centred the same way, from blckNach and blackWidth.
     */
    float blackX(int i) {
        return activity.pianoLayout.blckNach[i] + activity.pianoLayout.blackWidth / 2f;
    }

    @Test
    public void touchingAndSlidingPlaysKeysAndLiftingResetsThem() throws Exception {
        launch();
        View keyboard = activity.keyboard;
        // White-key touches use a y five pixels above the white keys' bottom edge, while black-key
        // touches below use y = 5, near the top.
        float low = activity.pianoLayout.whiteHeight - 5;
        touch(keyboard, MotionEvent.ACTION_DOWN, whiteX(0), low);
        assertEquals(1, played(36));
        assertEquals(R.drawable.ic_left2, background(activity.key36));
        // A two-pixel move inside the same key must not sound it again, so the count for 36 stays
        // at 1.
        touch(keyboard, MotionEvent.ACTION_MOVE, whiteX(0) + 2, low);
        assertEquals(1, played(36));
        // Sliding onto the next white key sounds 38 and returns key36 from its pressed drawable,
        // ic_left2, to its resting one, ic_left.
        touch(keyboard, MotionEvent.ACTION_MOVE, whiteX(1), low);
        assertEquals(1, played(38));
        assertEquals(R.drawable.ic_left, background(activity.key36));
        assertEquals(R.drawable.ic_wkey_press, background(activity.key38));
        touch(keyboard, MotionEvent.ACTION_UP, whiteX(1), low);
        assertEquals(R.drawable.ic_wkey, background(activity.key38));
        // After the lift, a fresh touch on the same key sounds it again, so the count for 38
        // becomes 2.
        touch(keyboard, MotionEvent.ACTION_DOWN, whiteX(1), low);
        assertEquals(2, played(38));
    }

    @Test
    public void blackKeysSoundOnFirstTouchAndTwoFingersPlayTogether() throws Exception {
        launch();
        View keyboard = activity.keyboard;
        touch(keyboard, MotionEvent.ACTION_DOWN, blackX(0), 5);
        assertEquals(1, played(37));
        assertEquals(R.drawable.ic_black_press, background(activity.key37));
        // Lifting and touching again shows that a black key sounds on every new touch and not only
        // the first.
        touch(keyboard, MotionEvent.ACTION_UP, blackX(0), 5);
        touch(keyboard, MotionEvent.ACTION_DOWN, blackX(0), 5);
        assertEquals(2, played(37));

        // One move event carries two pointers, ids 0 and 1: one on white key 2 and one on black
        // key 3. Both must sound from that single dispatch.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = whiteX(2);
        at[1].x = blackX(3);
        at[0].y = activity.pianoLayout.whiteHeight - 5;
        at[1].y = 5;
        // Arguments after the coordinates are meta state and button state 0, x and y precision 1,
        // and device id, edge flags, source and flags 0.
        MotionEvent two = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
        keyboard.dispatchTouchEvent(two);
        assertEquals(1, played(40));
        assertEquals(1, played(44));
    }
}
