/*
 * Loads the 36 raw tones into a SoundPool that plays at most 10 streams at once, storing each load
 * id in soundIds in TONES order. playSound converts its 1-based n to index n - 1 and plays at full
 * volume on both channels, with no loop and normal rate. SoundPool loads asynchronously, so a
 * sound requested before its load finishes may not play.
 */
package com.elnenia.pianizatorold;

import android.content.Context;
import android.media.SoundPool;

/**
 * Plays the 36 key sounds. Sound n (1..36) is the tone of key 35 + n: key36 plays 1, key71 plays 36.
 */
public class Zvuki {

    static final int[] TONES = {
            R.raw.tone36, R.raw.tone37, R.raw.tone38, R.raw.tone39, R.raw.tone40, R.raw.tone41,
            R.raw.tone42, R.raw.tone43, R.raw.tone44, R.raw.tone45, R.raw.tone46, R.raw.tone47,
            R.raw.tone48, R.raw.tone49, R.raw.tone50, R.raw.tone51, R.raw.tone52, R.raw.tone53,
            R.raw.tone54, R.raw.tone55, R.raw.tone56, R.raw.tone57, R.raw.tone58, R.raw.tone59,
            R.raw.tone60, R.raw.tone61, R.raw.tone62, R.raw.tone63, R.raw.tone64, R.raw.tone65,
            R.raw.tone66, R.raw.tone67, R.raw.tone68, R.raw.tone69, R.raw.tone70, R.raw.tone71};

    SoundPool soundPool;
    int[] soundIds = new int[36];

    public Zvuki(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        for (int i = 0; i < 36; i++) {
            soundIds[i] = soundPool.load(context, TONES[i], 1);
        }
    }

    public void playSound(int n) {
        soundPool.play(soundIds[n - 1], 1, 1, 1, 0, 1);
    }
}
