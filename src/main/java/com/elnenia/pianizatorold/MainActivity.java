/*
 * Builds the app's single screen and connects the keyboard, note strip, transport buttons and
 * jukebox panel to PianoLayout, Melody and Zvuki. onCreate looks up every view into fields, reads
 * the locale, screen size and saved preferences, then constructs the three helpers with the
 * activity itself. AppInit attaches the touch and click handlers, but only once izPianoLayoutGotov
 * and izMelodyGotov are both true. Playback state lives in Melody's izPlayMelody and izPauza
 * flags, which PlayOrStop and StopMelody flip and mirror on the pause button's icon. The last
 * melody id, the favourites and the recent list are saved as newline-joined strings in this
 * activity's private preferences, read in onCreate and written in onPause.
 */
package com.elnenia.pianizatorold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The one screen: the note strip, the keyboard and the jukebox panel. Melody and PianoLayout read
 * the views and flags below directly.
 */
public class MainActivity extends Activity {

    TextView keytxt36, keytxt37, keytxt38, keytxt39, keytxt40, keytxt41, keytxt42, keytxt43, keytxt44, keytxt45, keytxt46, keytxt47,
            keytxt48, keytxt49, keytxt50, keytxt51, keytxt52, keytxt53, keytxt54, keytxt55, keytxt56, keytxt57, keytxt58, keytxt59,
            keytxt60, keytxt61, keytxt62, keytxt63, keytxt64, keytxt65, keytxt66, keytxt67, keytxt68, keytxt69, keytxt70, keytxt71;
    View kn1, kn2, kn3, kn4, kn5, kn6, kn7, kn8, kn9, kn10, kn11, kn12, kn13, kn14, kn15, kn16, kn17, kn18,
            kn19, kn20, kn21, kn22, kn23, kn24, kn25, kn26, kn27, kn28, kn29, kn30, kn31, kn32, kn33, kn34, kn35, kn36;
    /**
     * Every key view is looked up by id in onCreate; if an id is absent from activity_main,
     * findViewById leaves the field null.
     */
    View key36, key37, key38, key39, key40, key41, key42, key43, key44, key45, key46, key47,
            key48, key49, key50, key51, key52, key53, key54, key55, key56, key57, key58, key59,
            key60, key61, key62, key63, key64, key65, key66, key67, key68, key69, key70, key71,
            key39f, key46f, key51f, key58f, key63f;
    /**
     * Each transport action has two buttons, and all eight share the single click listener built
     * in AppInit. pausebtn's background shows the state: ic_pause while playing, ic_play once
     * stopped.
     */
    View playstopbtn, pausebtn, nextbtn, prevbtn, playstopbtn2, pausebtn2, nextbtn2, prevbtn2;
    /**
     * jb_list, overlay2, randombtn and aboutbtn are shown and hidden together by PlayList.
     */
    View blovedbtn, siblingsbtn, playlist_btn, jb_list, overlay2, randombtn, aboutbtn, popup, keyboard, notes;
    TextView songName, banner;
    TextView sidebar_counter0, sidebar_counter1, sidebar_counter2, sidebar_counter3, sidebar_counter4, sidebar_counter12;

    PianoLayout pianoLayout;
    Melody melody;
    Zvuki zvuki;

    /**
     * Id of the melody the favourite button acts on; saved under the same key in onPause. It is
     * empty on the very first start.
     */
    String LastMelodyID = "";
    /** The jukebox list on show: ALL, NEW, MY, RECENT, ARTIST, BAND, GENRE, SKILL or MOOD. */
    String WhatApplied = "ALL";
    /** Direction of the last slide on the note strip, VPERED or NAZAD. */
    String kuda = "VPERED";
    Boolean testError = true;
    /**
     * Favourite melody ids, one per element. Kept as a growable ArrayList because the favourite
     * button adds to it and removes from it.
     */
    ArrayList<String> beloved;
    /**
     * Recent melody ids; saved and restored exactly like beloved.
     */
    ArrayList<String> RecentID;

    boolean izFisrtStarted = false;
    /**
     * AppInit does nothing until this flag and izMelodyGotov are both true.
     */
    boolean izPianoLayoutGotov = false;
    boolean izMelodyGotov = false;
    boolean izRussian = false;
    boolean izTablet = false;
    /**
     * Mirrors the repeat toggle; set only by its listener in AppInit.
     */
    boolean izRepeat = false;
    /**
     * Mirrors the slow toggle; set only by its listener in AppInit.
     */
    boolean izSuperPauza = false;
    /**
     * True while the banner shows the app name and version, cleared when the banner is tapped.
     */
    boolean izAbout = false;
    /**
     * Tracks whether the jukebox panel is open, so the playlist button can toggle it.
     */
    boolean izPlayList = false;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_main);

        keytxt36 = findViewById(R.id.keytxt36);
        keytxt37 = findViewById(R.id.keytxt37);
        keytxt38 = findViewById(R.id.keytxt38);
        keytxt39 = findViewById(R.id.keytxt39);
        keytxt40 = findViewById(R.id.keytxt40);
        keytxt41 = findViewById(R.id.keytxt41);
        keytxt42 = findViewById(R.id.keytxt42);
        keytxt43 = findViewById(R.id.keytxt43);
        keytxt44 = findViewById(R.id.keytxt44);
        keytxt45 = findViewById(R.id.keytxt45);
        keytxt46 = findViewById(R.id.keytxt46);
        keytxt47 = findViewById(R.id.keytxt47);
        keytxt48 = findViewById(R.id.keytxt48);
        keytxt49 = findViewById(R.id.keytxt49);
        keytxt50 = findViewById(R.id.keytxt50);
        keytxt51 = findViewById(R.id.keytxt51);
        keytxt52 = findViewById(R.id.keytxt52);
        keytxt53 = findViewById(R.id.keytxt53);
        keytxt54 = findViewById(R.id.keytxt54);
        keytxt55 = findViewById(R.id.keytxt55);
        keytxt56 = findViewById(R.id.keytxt56);
        keytxt57 = findViewById(R.id.keytxt57);
        keytxt58 = findViewById(R.id.keytxt58);
        keytxt59 = findViewById(R.id.keytxt59);
        keytxt60 = findViewById(R.id.keytxt60);
        keytxt61 = findViewById(R.id.keytxt61);
        keytxt62 = findViewById(R.id.keytxt62);
        keytxt63 = findViewById(R.id.keytxt63);
        keytxt64 = findViewById(R.id.keytxt64);
        keytxt65 = findViewById(R.id.keytxt65);
        keytxt66 = findViewById(R.id.keytxt66);
        keytxt67 = findViewById(R.id.keytxt67);
        keytxt68 = findViewById(R.id.keytxt68);
        keytxt69 = findViewById(R.id.keytxt69);
        keytxt70 = findViewById(R.id.keytxt70);
        keytxt71 = findViewById(R.id.keytxt71);
        kn1 = findViewById(R.id.kn1);
        kn2 = findViewById(R.id.kn2);
        kn3 = findViewById(R.id.kn3);
        kn4 = findViewById(R.id.kn4);
        kn5 = findViewById(R.id.kn5);
        kn6 = findViewById(R.id.kn6);
        kn7 = findViewById(R.id.kn7);
        kn8 = findViewById(R.id.kn8);
        kn9 = findViewById(R.id.kn9);
        kn10 = findViewById(R.id.kn10);
        kn11 = findViewById(R.id.kn11);
        kn12 = findViewById(R.id.kn12);
        kn13 = findViewById(R.id.kn13);
        kn14 = findViewById(R.id.kn14);
        kn15 = findViewById(R.id.kn15);
        kn16 = findViewById(R.id.kn16);
        kn17 = findViewById(R.id.kn17);
        kn18 = findViewById(R.id.kn18);
        kn19 = findViewById(R.id.kn19);
        kn20 = findViewById(R.id.kn20);
        kn21 = findViewById(R.id.kn21);
        kn22 = findViewById(R.id.kn22);
        kn23 = findViewById(R.id.kn23);
        kn24 = findViewById(R.id.kn24);
        kn25 = findViewById(R.id.kn25);
        kn26 = findViewById(R.id.kn26);
        kn27 = findViewById(R.id.kn27);
        kn28 = findViewById(R.id.kn28);
        kn29 = findViewById(R.id.kn29);
        kn30 = findViewById(R.id.kn30);
        kn31 = findViewById(R.id.kn31);
        kn32 = findViewById(R.id.kn32);
        kn33 = findViewById(R.id.kn33);
        kn34 = findViewById(R.id.kn34);
        kn35 = findViewById(R.id.kn35);
        kn36 = findViewById(R.id.kn36);
        key36 = findViewById(R.id.key36);
        key37 = findViewById(R.id.key37);
        key38 = findViewById(R.id.key38);
        key39 = findViewById(R.id.key39);
        key40 = findViewById(R.id.key40);
        key41 = findViewById(R.id.key41);
        key42 = findViewById(R.id.key42);
        key43 = findViewById(R.id.key43);
        key44 = findViewById(R.id.key44);
        key45 = findViewById(R.id.key45);
        key46 = findViewById(R.id.key46);
        key47 = findViewById(R.id.key47);
        key48 = findViewById(R.id.key48);
        key49 = findViewById(R.id.key49);
        key50 = findViewById(R.id.key50);
        key51 = findViewById(R.id.key51);
        key52 = findViewById(R.id.key52);
        key53 = findViewById(R.id.key53);
        key54 = findViewById(R.id.key54);
        key55 = findViewById(R.id.key55);
        key56 = findViewById(R.id.key56);
        key57 = findViewById(R.id.key57);
        key58 = findViewById(R.id.key58);
        key59 = findViewById(R.id.key59);
        key60 = findViewById(R.id.key60);
        key61 = findViewById(R.id.key61);
        key62 = findViewById(R.id.key62);
        key63 = findViewById(R.id.key63);
        key64 = findViewById(R.id.key64);
        key65 = findViewById(R.id.key65);
        key66 = findViewById(R.id.key66);
        key67 = findViewById(R.id.key67);
        key68 = findViewById(R.id.key68);
        key69 = findViewById(R.id.key69);
        key70 = findViewById(R.id.key70);
        key71 = findViewById(R.id.key71);
        key39f = findViewById(R.id.key39f);
        key46f = findViewById(R.id.key46f);
        key51f = findViewById(R.id.key51f);
        key58f = findViewById(R.id.key58f);
        key63f = findViewById(R.id.key63f);
        playstopbtn = findViewById(R.id.playstopbtn);
        pausebtn = findViewById(R.id.pausebtn);
        nextbtn = findViewById(R.id.nextbtn);
        prevbtn = findViewById(R.id.prevbtn);
        playstopbtn2 = findViewById(R.id.playstopbtn2);
        pausebtn2 = findViewById(R.id.pausebtn2);
        nextbtn2 = findViewById(R.id.nextbtn2);
        prevbtn2 = findViewById(R.id.prevbtn2);
        blovedbtn = findViewById(R.id.blovedbtn);
        siblingsbtn = findViewById(R.id.siblingsbtn);
        playlist_btn = findViewById(R.id.playlist_btn);
        jb_list = findViewById(R.id.jb_list);
        overlay2 = findViewById(R.id.overlay2);
        randombtn = findViewById(R.id.randombtn);
        aboutbtn = findViewById(R.id.aboutbtn);
        popup = findViewById(R.id.popup);
        keyboard = findViewById(R.id.keyboard);
        notes = findViewById(R.id.notes);
        songName = findViewById(R.id.songName);
        banner = findViewById(R.id.banner);
        sidebar_counter0 = findViewById(R.id.sidebar_counter0);
        sidebar_counter1 = findViewById(R.id.sidebar_counter1);
        sidebar_counter2 = findViewById(R.id.sidebar_counter2);
        sidebar_counter3 = findViewById(R.id.sidebar_counter3);
        sidebar_counter4 = findViewById(R.id.sidebar_counter4);
        sidebar_counter12 = findViewById(R.id.sidebar_counter12);

        // Only the first locale of the configuration counts, so a device listing Russian second
        // gives false.
        izRussian = getResources().getConfiguration().getLocales().get(0).getLanguage().equals("ru");
        // 600dp of smallest screen width is the usual tablet threshold, and it does not change on
        // rotation.
        izTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;

        // Favourites, the last melody and the recent list come back before Melody loads one.
        prefs = getPreferences(MODE_PRIVATE);
        // Defaults apply on a first start: an empty id here, and empty strings for the two lists
        // below.
        LastMelodyID = prefs.getString("LastMelodyID", "");
        // TextUtils.split returns an empty array for an empty string, so a first start gives an
        // empty list rather than one blank entry. The copy into a new ArrayList is needed because
        // Arrays.asList is fixed-size and the favourite button adds and removes.
        beloved = new ArrayList<>(Arrays.asList(TextUtils.split(prefs.getString("beloved", ""), "\n")));
        RecentID = new ArrayList<>(Arrays.asList(TextUtils.split(prefs.getString("RecentID", ""), "\n")));

        // Melody is built last, so by then the view fields, the restored lists, zvuki and
        // pianoLayout are already assigned.
        zvuki = new Zvuki(this);
        pianoLayout = new PianoLayout(this);
        melody = new Melody(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Joining with the same "\n" that onCreate splits on makes the lists round-trip. apply()
        // writes in the background without blocking the pause.
        prefs.edit()
                .putString("LastMelodyID", LastMelodyID)
                .putString("beloved", TextUtils.join("\n", beloved))
                .putString("RecentID", TextUtils.join("\n", RecentID))
                .apply();
    }

    /** Screen width and height in pixels. */
    public int[] Lineyka() {
        // Values follow the current orientation, so width and height swap when the device rotates.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Runs once the keys are sized and the first melody is loaded; only then are the controls
     * wired, since they all read the layout and the melody.
     */
    public void AppInit() {
        // Called while either part is still not ready, it returns without doing anything. It has
        // to be called again after the second flag is set before any control responds.
        if (!izPianoLayoutGotov || !izMelodyGotov) return;
        // Marks that the controls have been wired.
        izFisrtStarted = true;

        // Multi-touch keyboard: each pointer is tracked by its id. Releasing or cancelling resets
        // that pointer's slot in both press arrays to 999 and lets Cleaner update the keys. Every
        // other action, including down and move, re-runs keyFinder3 for every pointer, so a
        // sliding finger is followed from key to key.
        keyboard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    // For ACTION_UP and ACTION_POINTER_UP, getActionIndex gives the finger that
                    // lifted, not pointer 0. Its id is then used as the index into the press
                    // arrays.
                    int pallec = event.getPointerId(event.getActionIndex());
                    pianoLayout.PressedWhite[pallec] = 999;
                    pianoLayout.PressedBlack[pallec] = 999;
                    pianoLayout.Cleaner();
                } else {
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        pianoLayout.keyFinder3(event.getX(i), event.getY(i), event.getPointerId(i));
                    }
                }
                // Returning true consumes ACTION_DOWN; without it, the view would get no MOVE or
                // UP events for the gesture.
                return true;
            }
        });
        // The note strip follows a single touch: down and move pass the first pointer's position
        // to keyFinder2, and lifting the finger is ignored.
        notes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    pianoLayout.keyFinder2(event.getX(), event.getY());
                }
                return true;
            }
        });

        // One listener serves all eight transport buttons and branches on the view id. Play/stop
        // and pause both call PlayOrStop, which stops if playing; otherwise play/stop starts from
        // note 0 and pause resumes at CurNota. Next and prev stop first, then play from one note
        // on or back: with CurNota 5, next plays from 6 and prev from 4.
        View.OnClickListener transport = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.playstopbtn || id == R.id.playstopbtn2) {
                    PlayOrStop(0);
                } else if (id == R.id.pausebtn || id == R.id.pausebtn2) {
                    PlayOrStop(melody.CurNota);
                } else {
                    StopMelody();
                    melody.PlayFromNote(melody.CurNota + (id == R.id.nextbtn || id == R.id.nextbtn2 ? 1 : -1));
                }
            }
        };
        // Both button sets get the same listener, so the two panels behave identically.
        for (View button : new View[]{playstopbtn, playstopbtn2, pausebtn, pausebtn2, nextbtn, nextbtn2, prevbtn, prevbtn2}) {
            button.setOnClickListener(transport);
        }

        ((SeekBar) findViewById(R.id.tempo)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Right of the middle plays faster, left slower.
                melody.DeltaTempo = (100 - progress) * 40;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((ToggleButton) findViewById(R.id.repeat)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                izRepeat = isChecked;
            }
        });
        ((ToggleButton) findViewById(R.id.slow)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                izSuperPauza = isChecked;
            }
        });

        // Opens the panel if closed, closes it if open. Only closing resets the button's icon.
        playlist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayList(!izPlayList);
            }
        });
        randombtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSkoka is started first, then the panel is closed right away instead of
                // waiting for the pick.
                melody.getSkoka();
                PlayList(false);
            }
        });
        aboutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // App name and version name separated by one space, e.g. "Piano 3.4".
                banner.setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
                banner.setVisibility(View.VISIBLE);
                izAbout = true;
            }
        });
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KillBanner only hides the view, so the flag is reset here separately.
                KillBanner();
                izAbout = false;
            }
        });
        siblingsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than VISIBLE, including INVISIBLE, counts as hidden, so the next
                // tap shows the popup.
                popup.setVisibility(popup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        blovedbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true only when the id was present, so one tap toggles membership;
                // an id is added only when absent. ic_beloved marks a non-favourite, ic_beloved2 a
                // favourite.
                if (beloved.remove(LastMelodyID)) {
                    blovedbtn.setBackgroundResource(R.drawable.ic_beloved);
                } else {
                    beloved.add(LastMelodyID);
                    blovedbtn.setBackgroundResource(R.drawable.ic_beloved2);
                }
            }
        });

        // These three lists filter by one column with an empty value, so no dialog is needed.
        SideRow(R.id.side_all, "ALL", "vse");
        SideRow(R.id.side_new, "NEW", "new");
        SideRow(R.id.side_my, "MY", "my");
        findViewById(R.id.side_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatApplied = "RECENT";
                // The recent list comes from RecentSongs rather than a column filter.
                melody.RecentSongs();
            }
        });
        findViewById(R.id.side_artist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Distinct lower-cased first letters in the order artName first yields them:
                // "Sting", "Bach", "Sade" give s, b. The same list serves as labels and values, so
                // the chosen letter itself is the filter. Each name must be non-empty, since
                // substring(0, 1) throws on an empty string.
                final ArrayList<String> letters = new ArrayList<>();
                for (String name : melody.artName) {
                    String letter = name.substring(0, 1).toLowerCase();
                    if (!letters.contains(letter)) letters.add(letter);
                }
                Chooser(letters, "ARTIST", "bukva", letters);
            }
        });
        findViewById(R.id.side_band).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // artName and artId are read as parallel lists; the tapped position picks the id
                // at that same index.
                Chooser(melody.artName, "BAND", "artist_id", melody.artId);
            }
        });
        findViewById(R.id.side_genre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both collections come from the same map back to back, so they iterate in the
                // same order. The tapped position therefore pairs a key with its own value.
                Chooser(new ArrayList<>(melody.genres.keySet()), "GENRE", "genre", new ArrayList<>(melody.genres.values()));
            }
        });
        findViewById(R.id.side_skill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooserByNumber(R.array.skills, "SKILL", "skill");
            }
        });
        findViewById(R.id.side_mood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooserByNumber(R.array.moods, "MOOD", "mood");
            }
        });
    }

    /** Stops a playing melody, or else plays it from the given note on. */
    void PlayOrStop(int fromNote) {
        // A second press while playing only stops, so play/stop and pause both act as toggles.
        if (melody.izPlayMelody) {
            StopMelody();
            return;
        }
        // The flags are set before PlayFromNote so that the chain it starts sees the melody as
        // playing, not paused.
        melody.izPlayMelody = true;
        melody.izPauza = false;
        pausebtn.setBackgroundResource(R.drawable.ic_pause);
        melody.PlayFromNote(fromNote);
    }

    /** Stops the note chain after its current note, as the pause state. */
    void StopMelody() {
        // Nothing is cancelled here: the flags alone tell Melody to stop, and the icon switches to
        // ic_play so the pause button offers resume.
        melody.izPlayMelody = false;
        melody.izPauza = true;
        pausebtn.setBackgroundResource(R.drawable.ic_play);
    }

    void PlayList(boolean show) {
        // The four views always share one visibility, and the flag records it for the playlist
        // button's toggle.
        izPlayList = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        jb_list.setVisibility(visibility);
        overlay2.setVisibility(visibility);
        randombtn.setVisibility(visibility);
        aboutbtn.setVisibility(visibility);
        // The icon is reset only on hiding; showing the panel leaves it as it is.
        if (!show) playlist_btn.setBackgroundResource(R.drawable.ic_menu);
    }

    /**
     * The parameters are final because the listener created here captures them.
     */
    void SideRow(int id, final String applied, final String kolonka) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatApplied = applied;
                // An empty value means the list is filtered by the kolonka column alone.
                melody.getJukeBoxList(kolonka, "");
            }
        });
    }

    /** Lists names in a dialog; a pick lists the melodies whose kolonka holds the matching value. */
    void Chooser(ArrayList<String> names, final String applied, final String kolonka, final ArrayList<String> values) {
        // names and values must be parallel lists: the tapped index which selects the label and
        // also the value sent to getJukeBoxList. Nothing happens until the user picks an item.
        new AlertDialog.Builder(this)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WhatApplied = applied;
                        melody.getJukeBoxList(kolonka, values.get(which));
                    }
                })
                .show();
    }

    /** Skill and mood are stored as the 1-based position of their name in the string-array. */
    void ChooserByNumber(int arrayId, String applied, String kolonka) {
        // For a three-item array the values are "1", "2" and "3", so picking the third name
        // filters kolonka = "3".
        ArrayList<String> names = new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) values.add(String.valueOf(i + 1));
        Chooser(names, applied, kolonka, values);
    }

    public void KillBanner() {
        banner.setVisibility(View.GONE);
    }

    public void KillPopup() {
        popup.setVisibility(View.GONE);
    }
}
