package com.elnenia.pianizatorold;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts MainActivity as the app does and drives its background tasks, clock and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    PausedExecutorService executor = new PausedExecutorService();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void pauseAsyncTasks() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** As on a device, the window is shown before the background start load runs. */
    MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /**
     * Without a window, and with frames run only as waitMs moves the clock, a note is due exactly
     * when Melody scheduled it.
     */
    MainActivity launchWithoutWindow() {
        ShadowChoreographer.setPaused(true);
        return start();
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        settle();
        controller.start().resume();
        settle();
        return activity;
    }

    /** Runs queued background tasks and main-thread messages until none are left. */
    void settle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    void waitMs(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    void pick(ListView list, int position) {
        list.performItemClick(null, position, position);
        settle();
    }

    String row(ListView list, int position) {
        return (String) ((Map<?, ?>) list.getAdapter().getItem(position)).get("text");
    }

    void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** How often the tone of a MIDI pitch has played, once every note thread has finished. */
    int played(int pitch) throws InterruptedException {
        for (Thread thread : activity.melody.Potoki) {
            if (thread != null) thread.join();
        }
        return shadowOf(activity.zvuki.soundPool).getResourcePlaybacks(Zvuki.TONES[pitch - 36]).size();
    }

    String query(String sql, String... args) {
        Cursor cursor = activity.melody.MelodyBaza.rawQuery(sql, args);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    String idOf(String name) {
        return query("SELECT id FROM melodies2 WHERE name = ?", name);
    }

    void load(String name) {
        activity.melody.LoadMelody(idOf(name));
        settle();
    }
}
