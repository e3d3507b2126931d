/*
 * Loads melodies from the melodies.db SQLite database, lists them in pickers, and plays them note
 * by note on an on-screen piano. The queries run in AsyncTask subclasses: doInBackground calls a
 * query method that fills shared list fields, and onPostExecute passes those lists to the views or
 * to playback. Startup has a fixed order. The constructor opens the database and starts Asin,
 * which fills bands and then loads a first melody; MelAsin parses that melody, swaps nota,
 * dlitelnost and pauza in, and then starts the siblings lookup. Playback is a chain of Handler
 * callbacks, and each PlayMelody call highlights keys, starts the sound on a new thread and posts
 * the next step after the note's scaled wait.
 */
package com.elnenia.pianizatorold;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Melody {
    /**
     * Ring of 40 slots for the threads that start note sounds; once potokChet wraps, a slot's
     * reference to an older thread is overwritten 40 notes later.
     */
    public Thread [] Potoki = new Thread[40];
    /**
     * Next Potoki slot to fill; PlayMelody increments it and resets it to 0 after 39.
     */
    public int potokChet=0;
    /**
     * Key index (pitch minus 36) of the note PlayMelody played last.
     */
    public int lastKeyIndex;
    ListView lvSimple;
    ListView lvSiblings;
    MainActivity mainActivity;
    ArrayList<String> JukeSongName ;
    ArrayList<String> JukeArtistName ;
    ArrayList<String> SiblingsSongName ;
    ArrayList<String> VsegoJukeSongID;
    ArrayList<String> JukeSuper;
    ArrayList<String> StartMelodies;
    ArrayList<String> JukeSongID ;
    ArrayList<String> SiblingsSongID ;
    /**
     * Rows of whichever SimpleAdapter was built last; WordLister and SiblingsLister each replace
     * it with a new list.
     */
    ArrayList<Map<String, Object>> data ;
    /**
     * Parsed data of the melody loaded last; Sibler reads its maska, so it must be set before a
     * siblings search runs.
     */
    MelodyDatas melodyDatas;
    /**
     * Query arguments written by Perevod on each call; they are fields, so each call overwrites
     * the previous call's values.
     */
    String[] columns;
    String[] selectionArgs;
    ContentValues cv;
    String selection;
    String orderBy;
    public DatabaseHelper HelperMelody;
    public SQLiteDatabase MelodyBaza;
    Cursor c = null;
    /**
     * Pitch per note of the current melody, replaced in MelAsin.onPostExecute and read by
     * PlayMelody; index i of nota, dlitelnost and pauza describes the same note.
     */
    ArrayList <Integer> nota;
    /**
     * Duration per note in the melody's own units, before tempo scaling.
     */
    ArrayList <Integer> dlitelnost;
    /**
     * Pause per note; PlayMelody adds the next note's pause to the current note's wait rather than
     * waiting before the note itself.
     */
    ArrayList <Integer> pauza;
    Map<String, Object> m;
    Map<String, Object> m2;
    /**
     * MelodyDatas sets these on the background thread. artistID then drives the siblings search,
     * and artist is used in the title shown.
     */
    String artistID = "";
    String speed = "";

    String genre = "";
    String mood = "";
    String skill = "";
    String artist = "";
    /**
     * Task of the latest request of each kind; a new request replaces the field without cancelling
     * an older task.
     */
    MelAsin melasin;
    JukeAsin jukeasin;
    SiblAsin siblasin;
    /**
     * Base tempo; MelodyDatas replaces it with each melody's speed value, and PlayMelody divides
     * TempoNormal plus DeltaTempo by 7680 to get the delay multiplier.
     */
    float TempoNormal = 3600;
    Boolean OddAnim = false;
    /**
     * Added to TempoNormal; a larger sum gives a larger multiplier and longer waits, and a sum
     * below 0 is clamped to a multiplier of 0.
     */
    float DeltaTempo = 0;
    /**
     * Index of the note being played; the posted step increments it, and LoadMelody and
     * PlayFromNote reset it.
     */
    int CurNota = 0;
    int PrevNota = 0;
    int NextNota = 0;
    /**
     * How many times in a row the same key has sounded; PlayMelody shows it over the key and
     * resets it to 1 when the key changes or a pass ends.
     */
    int Povtor = 1;

    SimpleAdapter sAdapter;
    SimpleAdapter sibAdapter;
    int poz = 0;
    int poz2 = 0;
    /**
     * Note count used by PlayMelody, set only in PlayFromNote from nota.size(), so it keeps the
     * previous melody's value until PlayFromNote runs again.
     */
    int melodyLenght = 0;
    /**
     * True from LoadMelody until PlayFromNote runs for the loaded melody.
     */
    Boolean melodyVirgin = true;
    /**
     * Playback flag: a posted step only plays the next note while it is true.
     */
    Boolean izPlayMelody = false;
    Boolean izPauza = true;
    Boolean izStop = false;
    /**
     * Decides what PlayFromNote does with an out-of-range start index: wrap to the other end when
     * true, clamp when false.
     */
    Boolean izLoop = true;
    /**
     * Artist id to artist name, filled by allTable; JukeBox, Realphabet's input and MelodyDatas
     * take artist names from it.
     */
    ArrayMap<String, String> bands = new ArrayMap<>();
    /**
     * Keys are localized resource strings, so they depend on the device language; the id strings
     * are fixed.
     */
    ArrayMap<String, String> genres = new ArrayMap<>();
    /**
     * Artist ids and names in name order, matched by index; allTable fills them.
     */
    ArrayList<String> artId ;
    ArrayList<String> artName ;
    Asin asin;

    Animation povtorAnim1,povtorAnim2,povtorAnim3,povtorAnim4,povtorAnim5,povtorAnim6,povtorAnim7,povtorAnim8,povtorAnim9,povtorAnim10,povtorAnim11,
            povtorAnim12,povtorAnim13,povtorAnim14,povtorAnim15,povtorAnim16,povtorAnim17,povtorAnim18,povtorAnim19,povtorAnim20,povtorAnim21,povtorAnim22,
            povtorAnim23,povtorAnim24,povtorAnim25,povtorAnim26,povtorAnim27,povtorAnim28,povtorAnim29,povtorAnim30,povtorAnim31,povtorAnim32,povtorAnim33,
            povtorAnim34,povtorAnim35,povtorAnim36;

    /**
     * Read by note position in PlayMelody; it holds 37 entries, so indexes 0 to 36 are valid.
     */
    ArrayList<Animation> PovtorAnims ;

    //константы
    final String ATTRIBUTE_NAME_TEXT = "text";

    /**
     * Opens the database, fills genres, loads the repeat animations and starts the artist load;
     * the first melody is loaded later, from allTable, so the constructor returns before any
     * melody data exists.
     */
    public Melody (MainActivity mainActivityMelody){
        mainActivity = mainActivityMelody;
        // создаем базу
        HelperMelody = new DatabaseHelper(mainActivity, "melodies.db");
        // An IOException from updateDataBase ends construction with an Error; any other exception
        // is only printed and construction goes on.
        try {
            HelperMelody.updateDataBase();
        } catch (IOException mIOException) {
            mIOException.printStackTrace();
            throw new Error("UnableToUpdateDatabase");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A SQLException is rethrown; other exceptions are printed and leave MelodyBaza unset.
        try {
            MelodyBaza = HelperMelody.getReadableDatabase();
        }
        catch (SQLException mSQLException) {
            mSQLException.printStackTrace();
            throw mSQLException;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        genres.put(mainActivity.getResources().getString(R.string.folk), "15");
        genres.put(mainActivity.getResources().getString(R.string.classics), "16");
        genres.put(mainActivity.getResources().getString(R.string.punk), "17");
        genres.put(mainActivity.getResources().getString(R.string.jazz), "18");
        genres.put(mainActivity.getResources().getString(R.string.rap), "19");
        genres.put(mainActivity.getResources().getString(R.string.ska), "20");
        genres.put(mainActivity.getResources().getString(R.string.roll), "21");
        genres.put(mainActivity.getResources().getString(R.string.ost), "22");
        genres.put(mainActivity.getResources().getString(R.string.synth), "23");
        genres.put(mainActivity.getResources().getString(R.string.disco), "24");
        genres.put(mainActivity.getResources().getString(R.string.techno), "25");
        genres.put(mainActivity.getResources().getString(R.string.pop), "26");
        genres.put(mainActivity.getResources().getString(R.string.rock), "27");
        genres.put(mainActivity.getResources().getString(R.string.alter), "28");
        genres.put(mainActivity.getResources().getString(R.string.razn), "31");
        genres.put(mainActivity.getResources().getString(R.string.musicle), "32");
        genres.put(mainActivity.getResources().getString(R.string.russrock), "33");
        genres.put(mainActivity.getResources().getString(R.string.shanson), "34");
        genres.put(mainActivity.getResources().getString(R.string.estrada), "35");
        genres.put(mainActivity.getResources().getString(R.string.russrap), "36");

        // Thirty-six separate Animation objects are loaded from one resource; PlayMelody picks one
        // by note position.
        povtorAnim1=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim2=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim3=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim4=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim5=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim6=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim7=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim8=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim9=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim10=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim11=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim12=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim13=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim14=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim15=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim16=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim17=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim18=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim19=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim20=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim21=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim22=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim23=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim24=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim25=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim26=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim27=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim28=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim29=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim30=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim31=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim32=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim33=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim34=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim35=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);
        povtorAnim36=  AnimationUtils.loadAnimation(mainActivity, R.anim.numbers);

        PovtorAnims = new ArrayList<>();
        // povtorAnim1 is added twice, which moves every later one up by one: PovtorAnims.get(n) is
        // povtorAnimn for n from 1 to 36, and index 0 also holds povtorAnim1.
        PovtorAnims.add(povtorAnim1);
        PovtorAnims.add(povtorAnim1);
        PovtorAnims.add(povtorAnim2);
        PovtorAnims.add(povtorAnim3);
        PovtorAnims.add(povtorAnim4);
        PovtorAnims.add(povtorAnim5);
        PovtorAnims.add(povtorAnim6);
        PovtorAnims.add(povtorAnim7);
        PovtorAnims.add(povtorAnim8);
        PovtorAnims.add(povtorAnim9);
        PovtorAnims.add(povtorAnim10);
        PovtorAnims.add(povtorAnim11);
        PovtorAnims.add(povtorAnim12);
        PovtorAnims.add(povtorAnim13);
        PovtorAnims.add(povtorAnim14);
        PovtorAnims.add(povtorAnim15);
        PovtorAnims.add(povtorAnim16);
        PovtorAnims.add(povtorAnim17);
        PovtorAnims.add(povtorAnim18);
        PovtorAnims.add(povtorAnim19);
        PovtorAnims.add(povtorAnim20);
        PovtorAnims.add(povtorAnim21);
        PovtorAnims.add(povtorAnim22);
        PovtorAnims.add(povtorAnim23);
        PovtorAnims.add(povtorAnim24);
        PovtorAnims.add(povtorAnim25);
        PovtorAnims.add(povtorAnim26);
        PovtorAnims.add(povtorAnim27);
        PovtorAnims.add(povtorAnim28);
        PovtorAnims.add(povtorAnim29);
        PovtorAnims.add(povtorAnim30);
        PovtorAnims.add(povtorAnim31);
        PovtorAnims.add(povtorAnim32);
        PovtorAnims.add(povtorAnim33);
        PovtorAnims.add(povtorAnim34);
        PovtorAnims.add(povtorAnim35);
        PovtorAnims.add(povtorAnim36);

        // Starts Asin; artists and the first melody arrive later, on other threads.
        getArtList();
    }

    // -------------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------------------
    // МЕТОД ЗАГРУЗКИ МЕЛОДИИ
    // -------------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------------------
    public void LoadMelody (String loadID) {
        // A playing melody is stopped by clearing izPlayMelody; its pending step then sees false
        // and stops. The buttons go back to the paused look.
        if (izPlayMelody) {
            izPlayMelody=false;
            mainActivity.pausebtn.setBackgroundResource(R.drawable.ic_play);
            mainActivity.nextbtn.setBackgroundResource(R.drawable.ic_next);
            mainActivity.prevbtn.setBackgroundResource(R.drawable.ic_prev);
            mainActivity.melody.izPauza=true;
        }
        // Until izFisrtStarted is set, the piano layout is started here before Cleaner runs on it.
        if (!mainActivity.izFisrtStarted) mainActivity.pianoLayout.StartLayout();
        // Remembered so that PlayFromNote can reload this melody after an error and allTable can
        // resume it.
        mainActivity.LastMelodyID = loadID;
        // The beloved button shows whether loadID is in mainActivity.beloved, the same list
        // JukeBox reads for the my mode.
        if (mainActivity.beloved.contains(loadID)) mainActivity.blovedbtn.setBackgroundResource(R.drawable.ic_beloved2);
            else mainActivity.blovedbtn.setBackgroundResource(R.drawable.ic_beloved);
        // Note indexes restart at 0 for the new melody, and melodyVirgin marks that PlayFromNote
        // has not run for it yet.
        CurNota = 0;
        PrevNota = 0;
        NextNota = 0;
        melodyVirgin = true;
        mainActivity.pianoLayout.Cleaner();
        // MelAsin parses the melody off the main thread and swaps it into nota, dlitelnost and
        // pauza when done; until then the old lists stay in place.
        melasin = new MelAsin(loadID);
        melasin.execute();
    }

    // -------------------------------------------------------------------------------------------------

    // -------------------------------------------------------------------------------------------------
    // МЕТОД ПРОИГРЫВАНИЯ МЕЛОДИИ
    // -------------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------------------
    public void PlayMelody (int CurNota) {
        // если проиграли еще не все ноты
        if (CurNota < melodyLenght) {
            // Every note marker is reset before the current one is highlighted, so Keynotes needs
            // at least melodyLenght entries.
            for (int m=0; m<melodyLenght; m++)
            mainActivity.pianoLayout.Keynotes.get(m).setBackgroundResource(R.drawable.nota);
            mainActivity.pianoLayout.Keynotes.get(CurNota).setBackgroundResource(R.drawable.nota2);
            // определяем скорость
            float tempo = (TempoNormal+DeltaTempo)/7680;
            if(tempo<0) tempo=0;
            // определяем время задержки
            float timeDelay = dlitelnost.get(CurNota);
            int PlusDelay=0;
            if (CurNota + 1 < melodyLenght) {
                timeDelay = timeDelay + pauza.get(CurNota + 1);
            }
            timeDelay = timeDelay*tempo;

            // определяем высоту звука
            int keyIndex = nota.get(CurNota) - 36;

            // The count grows only when the key equals the previous note's key and the index has
            // moved on; replaying the same index resets it. Example: three notes on key 12 in a
            // row show 2 and then 3 over that key, and the first note is never counted.
            if(CurNota>0){
            if(keyIndex==nota.get(PrevNota) - 36){
                if(CurNota!=PrevNota) {
                    Povtor++;
                    mainActivity.pianoLayout.textari.get(keyIndex).setText(Povtor+"");
                    // The animation is picked by note position, so CurNota must be 36 or less when
                    // a repeat is shown.
                    mainActivity.pianoLayout.textari.get(keyIndex).startAnimation(PovtorAnims.get(CurNota));
                }
                else Povtor=1;
            }else Povtor=1;}

            // The key is highlighted before the sound thread is started.
            keyPresser(keyIndex);

            lastKeyIndex=keyIndex;
            // Each note's sound is started on its own thread. The sound thread plays the local
            // value, since lastKeyIndex may already hold the next note's when it runs.
            Potoki[potokChet] = new Thread(new Runnable() {
                public void run() {
                    mainActivity.zvuki.playSound(keyIndex+1);
                }
            });
            Potoki[potokChet].start();

            // Wrapping after slot 39 keeps the index inside Potoki's 40 slots.
            potokChet++;
            if(potokChet>39) potokChet=0;

            // настраиваем время паузы?
            final int delay;
            // izSuperPauza replaces the computed wait with a fixed 4000 ms.
            if(mainActivity.izSuperPauza) delay = 4000;
            else delay= Math.round(timeDelay);

            // определяем какую паузу делать за нотой?
            if (this.CurNota+1 < melodyLenght || mainActivity.izRepeat) PlusDelay=delay;
            else PlusDelay=0;

            PrevNota=CurNota;
            // Each step stores its new Handler in the field before posting, so the field always
            // holds the Handler of the pending step, which PlayFromNote removes.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The posted step only continues while izPlayMelody is true. Clearing the flag
                    // stops the chain at its next step; PlayFromNote removes the posted callback.
                    if (izPlayMelody) {
                        Melody.this.CurNota++;
                        PlayMelody(Melody.this.CurNota);
                    }
                }}, PlusDelay);
        }

        else{
            // With repeat on, playback restarts at note 0 after 300 ms if the flag is still set;
            // the first note of a pass is never counted as a repeat.
            if(mainActivity.izRepeat) {
                Povtor=1;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (izPlayMelody) {
                            Melody.this.CurNota = 0;
                            PlayMelody(Melody.this.CurNota);
                        }
                    }
                }, 300);
            }
            else{
                // Without repeat, playback ends and the controls go back to the idle look.
                Povtor=1;
                izPlayMelody = false;
                mainActivity.nextbtn.setBackgroundResource(R.drawable.ic_next);
                mainActivity.prevbtn.setBackgroundResource(R.drawable.ic_prev);
                mainActivity.pausebtn.setBackgroundResource(R.drawable.ic_play);
            }
        }

    }

    /**
     * Starts playback at CurNota after bringing the index into range. It does not set
     * izPlayMelody, so the first note always plays but later notes follow only if the caller has
     * set the flag. Any exception stops playback and reloads the last melody.
     */
    public void PlayFromNote(int CurNota){
        try {
            // проверка на наличие ошибок
            mainActivity.testError.booleanValue();

            // проверка по длине
            melodyLenght = nota.size();

            // мелодия уже не девственна
            melodyVirgin = false;

            // Drops the step that the last chain left pending, so at most one chain runs.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            handler = new Handler();

            this.CurNota=CurNota;

            // Each else belongs to the inner if (izLoop). Example with 10 notes: -1 becomes 9 when
            // looping and 0 otherwise; 10 becomes 0 when looping and 9 otherwise.
            if (CurNota < 0) if (izLoop) this.CurNota = melodyLenght - 1;
            else                   this.CurNota = 0;

            if (this.CurNota > melodyLenght - 1) if (izLoop) this.CurNota = 0;
            else                                                         this.CurNota = melodyLenght - 1;
            PlayMelody(this.CurNota);

        }
        catch (Exception e){
            // Recovery resets the playback flags and buttons, then loads the last melody again
            // through LoadMelody.
            e.printStackTrace();
            System.out.println("mainActivity.LastMelodyID="+mainActivity.LastMelodyID);
            mainActivity.testError=false;
            izPlayMelody = false;
            mainActivity.pausebtn.setBackgroundResource(R.drawable.ic_play);
            mainActivity.nextbtn.setBackgroundResource(R.drawable.ic_next);
            mainActivity.prevbtn.setBackgroundResource(R.drawable.ic_prev);
            izPauza=true;
            LoadMelody(mainActivity.LastMelodyID);
        }
    }

    // -------------------------------------------------------------------------------------------------
    // -------------------event клавиатуры-----------------
    // -------------------------------------------------------------------------------------------------
    public void keyPresser (int keyIndex) {

        // Turns the key index back into the pitch; keys run from pitch 36 at index 0 to pitch 71
        // at index 35.
        int soundRedy = keyIndex + 36;
        Boolean izBlack = false;
        int numm;

        //* сброс 15
        for (int m=0; m<15; m++){
            // All 15 black keys are reset while the loop checks whether the pitch belongs to one
            // of them.
            mainActivity.pianoLayout.bKeys.get(m).setBackgroundResource(R.drawable.ic_black);
            // blackSound holds key indexes counted from 1. Adding 35 makes them comparable with
            // keyIndex + 36; for example, keyIndex 1 is black when some entry equals 2.
            numm = mainActivity.pianoLayout.blackSound.get(m)+35;
            if (numm==soundRedy) {
                izBlack = true;
            }
        }

        // * сброс 21
        for (int m=0; m<21; m++){
            // The 21 white keys are reset; the first and last use their own end images.
            if(m==0) mainActivity.pianoLayout.wKeys.get(0).setBackgroundResource(R.drawable.ic_left);
            else {
                if (m == 20) mainActivity.pianoLayout.wKeys.get(20).setBackgroundResource(R.drawable.ic_right);
                else {
                    mainActivity.pianoLayout.wKeys.get(m).setBackgroundResource(R.drawable.ic_wkey);
                }
            }
        }

            // подсвечиваем нажатую клавишу
            if (izBlack == true) {
                // A black key gets the pressed black image. Otherwise pitches 36 and 71 get their
                // own pressed end images and any other white key gets the normal pressed image.
                mainActivity.pianoLayout.AllKeys.get(soundRedy - 36).setBackgroundResource(R.drawable.ic_black_press);
            }
            else if(soundRedy==36){
                mainActivity.pianoLayout.AllKeys.get(soundRedy - 36).setBackgroundResource(R.drawable.ic_left2);
            }
            else if(soundRedy==71){
                mainActivity.pianoLayout.AllKeys.get(soundRedy - 36).setBackgroundResource(R.drawable.ic_right2);
            }
            else {
                mainActivity.pianoLayout.AllKeys.get(soundRedy - 36).setBackgroundResource(R.drawable.ic_wkey_press);
            }
    }


    // ===========================================================================
    // ===========================================================================
    //                   МЕТОД ПЕРЕВОДА СТРОКИ В АРРАЙ
    // ===========================================================================
    // ===========================================================================
    public ArrayList<String> Perevod(String lID) {
        // Returns every column value of every row whose id equals lID, in column order, row after
        // row; MelodyDatas reads fields by their position in this list. No match gives an empty
        // list, and a query error is printed and keeps only the values collected up to that point.
        String tableName="";
        ArrayList<String> mel = new ArrayList<String>();

        // izRussian selects melodies or melodies2, matching the choice made in the other queries
        // here.
        if(!mainActivity.izRussian) tableName="melodies2";
        else tableName="melodies";

            cv = new ContentValues();
            columns = null;
            selection = "id= ?";
            orderBy = "id";
            selectionArgs = new String[] {lID};
            try {
             // A null columns array selects every column; lID is bound as the single argument.
             c = MelodyBaza.query(tableName, columns, selection, selectionArgs, null, null, orderBy);
                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if(c != null) {
                    if (c.moveToFirst()) {
                        // определяем номера столбцов по имени в выборке
                        do {
                            for (String cn : c.getColumnNames()) {
                                mel.add(c.getString(c.getColumnIndex(cn)));
                            }
                        } while (c.moveToNext());
                    }
                    c.close();
                }
                else { Log.d("888", "Cursor is null"); }

            }
            catch (Exception e) {
                e.printStackTrace();
                System.out.println("Ошибка");
            }
            return mel;
    }
    // //===========================================================================
    // ===========================================================================
    // МЕТОД СПИСКА ИСПОЛНИТЕЛЕЙ
    // ===========================================================================
    // ===========================================================================
    // обработчик
    public void getArtList(){

        // Fresh lists are made on the calling thread before Asin fills them in allTable.
        artId = new ArrayList<>();
        artName = new ArrayList<>();
        asin = new Asin();
        asin.execute();

    }
    /**
     * Runs on the Asin background thread. It fills artId, artName and bands in name order, then
     * has the main thread load the first melody, so bands is filled before any melody data is read.
     */
    public void allTable() {

        Cursor mc = null;
        String tableName="";

        if(!mainActivity.izRussian) tableName="artist2";
        else tableName="artist";

        // Ordered by name, so artId and artName stay matched index by index in name order.
        mc = MelodyBaza.query(tableName, null, null, null, null, null, "name");
        if (mc.moveToFirst()) {
            int idColIndex = mc.getColumnIndex("id");
            int nameColIndex = mc.getColumnIndex("name");

            do {
                artId.add(mc.getString(idColIndex));

                artName.add(mc.getString(nameColIndex));

                // A later row with the same id replaces the earlier name in bands.
                bands.put(mc.getString(idColIndex), mc.getString(nameColIndex));

            }
            while (mc.moveToNext());
        }
        mc.close();

        // Ten fixed ids per language are the candidates for the first melody; the list is rebuilt
        // on each call.
        StartMelodies = new ArrayList<>();
         if(mainActivity.izRussian) {
             StartMelodies.add("1377");
             StartMelodies.add("1537");
             StartMelodies.add("1597");
             StartMelodies.add("970");
             StartMelodies.add("1722");
             StartMelodies.add("1771");
             StartMelodies.add("1381");
             StartMelodies.add("726");
             StartMelodies.add("1267");
             StartMelodies.add("1158");
         }else{
             StartMelodies.add("970");
             StartMelodies.add("406");
             StartMelodies.add("1297");
             StartMelodies.add("540");
             StartMelodies.add("1447");
             StartMelodies.add("1329");
             StartMelodies.add("67");
             StartMelodies.add("1065");
             StartMelodies.add("1066");
             StartMelodies.add("1165");
         }


        // Math.random() is in [0,1), so random falls in 0..9.
        int random = (int)(Math.random() * StartMelodies.size());

        // A remembered melody takes precedence over a random start melody. LoadMelody touches
        // views, so it runs on the main thread.
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(!mainActivity.LastMelodyID.equals("")) LoadMelody(mainActivity.LastMelodyID);
                else LoadMelody (StartMelodies.get(random));
            }
        });


        }

    /**
     * Runs JukeBox with these arguments on a background thread; WordLister then shows the result
     * on the main thread.
     */
    public void getJukeBoxList(String kolonka,String parametr){
        jukeasin = new JukeAsin(kolonka, parametr);
        jukeasin.execute();
    }

    /**
     * kolonka is stored in SiblAsin, but only parametr reaches Sibler, where it is matched against
     * artist_id.
     */
    public void getSiblingsList(String kolonka,String parametr){
        siblasin = new SiblAsin(kolonka, parametr);
        siblasin.execute();
    }

    /**
     * Collects the melodies of one artist whose base title equals melodyDatas.maska, including the
     * loaded melody itself, which is why SiblingsLister needs more than one entry to show its
     * button. The base title is the trimmed name with everything from its last "(" removed, so
     * "Song (live)" becomes "Song".
     */
    public void Sibler(String parametr) {

        // формируем столбцы сравнения
        String selection = "artist_id= ?";
        String[] selectionArgs = {parametr};
        // делаем запрос всех данных из таблицы, получаем Cursor
        String orderBy = "name";
        Cursor mc = null;
        String tableName="";

        if(!mainActivity.izRussian) tableName="melodies2";
        else tableName="melodies";

        SiblingsSongName = new ArrayList<>();
        SiblingsSongID = new ArrayList<>();

        int idColIndex = 0;
        int nameColIndex = 0;
        int artist_idColIndex = 0;
        mc = MelodyBaza.query(tableName, null, selection, selectionArgs, null, null, orderBy);
        if (mc.moveToFirst()) {
            idColIndex = mc.getColumnIndex("id");
            nameColIndex = mc.getColumnIndex("name");
            artist_idColIndex = mc.getColumnIndex("artist_id");

            do {
                if (mc.getString(artist_idColIndex)!=null) {
                   String songId = mc.getString(idColIndex);
                   String songTitle = mc.getString(nameColIndex).trim();
                   String cut = songTitle;
                    if (cut.contains("(")) {cut = cut.substring(0, cut.lastIndexOf("("));}

                    cut=cut.trim();

                    // Exact, case-sensitive comparison.
                    if (cut.equals(melodyDatas.maska) ) {
                        SiblingsSongName.add(songTitle);
                        SiblingsSongID.add(songId);
                    }
                }
            }
            while (mc.moveToNext());}
            mc.close();
        }



    // ===========================================================================
    // МЕТОД ЗАПОЛНЕНИЯ JUKEBOX'А ВСЕГО
    // ===========================================================================
    public void JukeBox(String kolonka, String poisk) {

        // The four lists are built in step: index i of JukeSongID, JukeSongName, JukeArtistName
        // and JukeSuper describes the same song. kolonka selects the mode and poisk gives its
        // value.
        JukeArtistName = new ArrayList<>();
        JukeSongName = new ArrayList<>();
        JukeSongID = new ArrayList<>();
        JukeSuper = new ArrayList<>();

        int idColIndex = 0;
        int nameColIndex = 0;
        int artist_idColIndex = 0;

        Cursor mc = null;
        String selection = null;
        String[] selectionArgs = null;
        String tableName="";

        if(!mainActivity.izRussian) tableName="melodies2";
        else tableName="melodies";

        // ВЫБИРАЕМ ВСЕ ИЗ БАЗЫ
        if(kolonka.equals("vse")) {
            // vse and bukva read every row sorted by artist_id, then name; bukva filters the rows
            // afterwards.
            mc = MelodyBaza.query(tableName, null, selection, selectionArgs, null, null, "artist_id, name");
        }else

        // ВЫБИРАЕМ ПО БУКВЕ
        if(kolonka.equals("bukva")) {
            mc = MelodyBaza.query(tableName, null, selection, selectionArgs, null, null, "artist_id, name");
        }else

        // ВЫБИРАЕМ ПО НОВИНКАМ
        if(kolonka.equals("new")) {
            // Ascending id order; WordLister reads this list from its end for NEW.
            mc = MelodyBaza.query(tableName, null, selection, selectionArgs, null, null, "id");
        }else
        // ВЫБИРАЕМ ИЗ ИЗБРАННОГО
        if(kolonka.equals("my")) {
            // One placeholder per id in mainActivity.beloved, with each id bound in order. With
            // three ids the selection is id= ? OR id = ? OR id = ?.
            selection = "id= ?";
            for (int m=0; m<mainActivity.beloved.size()-1; m++){
                selection += " OR id = ?";
            }
            selectionArgs = new String[mainActivity.beloved.size()];
            for (int m=0; m<mainActivity.beloved.size(); m++){
                selectionArgs[m]=mainActivity.beloved.get(m);
            }
            mc = MelodyBaza.query(tableName, null, selection, selectionArgs, null, null, "artist_id, name");
        }else

        // ВЫБИРАЕМ ОСТАЛЬНОЕ
        {
            // kolonka goes into the SQL text as a column name, so it must be a column of the table.
            // Only poisk is bound as an argument.
            selection = kolonka + "= ?";
            selectionArgs = new String[]{poisk};
            mc = MelodyBaza.query(tableName, null, selection, selectionArgs, null, null, "artist_id, name");
        }

        if (mc.moveToFirst()) {
            idColIndex = mc.getColumnIndex("id");
            nameColIndex = mc.getColumnIndex("name");
            artist_idColIndex = mc.getColumnIndex("artist_id");

            do {

                if (kolonka.equals("bukva")) {
                // Compares the lower-cased first character of the artist's name in bands with
                // poisk, so poisk should be one lower-case character, and the artist id must be in
                // bands, which allTable fills.
                if (mc.getString(artist_idColIndex)!=null) {
                    String firstLetter = bands.get(mc.getString(artist_idColIndex)).substring(0, 1).toLowerCase();
                if (firstLetter.equals(poisk) ) {
                        JukeSongID.add(mc.getString(idColIndex));
                        JukeSongName.add(mc.getString(nameColIndex));
                        JukeArtistName.add(bands.get(mc.getString(artist_idColIndex)));
                        // JukeSuper holds artist—name@id, the key Realphabet sorts on; the
                        // trailing id keeps entries distinct when their ids differ.
                        JukeSuper.add(bands.get(mc.getString(artist_idColIndex)) + "—" + mc.getString(nameColIndex)+"@"+mc.getString(idColIndex));
                    }
                }
                }else
                    {if (mc.getString(artist_idColIndex) != null) {
                      // The other modes keep every row with a non-null artist_id.
                      JukeSongID.add(mc.getString(idColIndex));
                      JukeSongName.add(mc.getString(nameColIndex));
                      JukeArtistName.add(bands.get(mc.getString(artist_idColIndex)));
                      JukeSuper.add(bands.get(mc.getString(artist_idColIndex)) + "—" + mc.getString(nameColIndex)+"@"+mc.getString(idColIndex));
                      }
                }

            } while (mc.moveToNext());
        }
        mc.close();
        // Realphabet reorders the lists unless WhatApplied is NEW, which keeps the query order.
        Realphabet();
    }
    /**
     * Loads a random melody out of those whose names have no bracketed part, through SkokaAsin.
     */
    public void getSkoka(){
        new SkokaAsin().execute();
    }
    /**
     * Collects, in id order, the ids of melodies whose name has no "(", so names with a bracketed
     * part are left out; rows with a null name are skipped.
     */
    public void SkokaVsego() {
        VsegoJukeSongID=new ArrayList<>();
        Cursor mc = null;
        int idColIndex = 0;
        int nameColIndex = 0;
        String tableName="";

        if(!mainActivity.izRussian) tableName="melodies2";
        else tableName="melodies";

        mc = MelodyBaza.query(tableName, null, null, null, null, null, "id");

        if (mc.moveToFirst()) {
            idColIndex = mc.getColumnIndex("id");
            nameColIndex = mc.getColumnIndex("name");
            do {
               String songTitle = mc.getString(nameColIndex);
                if (songTitle!=null ){
                    if (!songTitle.contains("(") ) {
                        VsegoJukeSongID.add(mc.getString(idColIndex));
                    }
                }

            } while (mc.moveToNext());
        }
        mc.close();
    }
    // МЕТОД ВЫВОДА СПИСКА МЕЛОДИЙ
    public void WordLister(){
        // Only the counter for the current WhatApplied mode is shown; NEW and any other mode leave
        // all six hidden.
        String itemcount = "" + JukeSongName.size();
        mainActivity.sidebar_counter0.setVisibility(View.GONE);
        mainActivity.sidebar_counter1.setVisibility(View.GONE);
        mainActivity.sidebar_counter2.setVisibility(View.GONE);
        mainActivity.sidebar_counter3.setVisibility(View.GONE);
        mainActivity.sidebar_counter4.setVisibility(View.GONE);
        mainActivity.sidebar_counter12.setVisibility(View.GONE);
        switch (mainActivity.WhatApplied) {
            case "ALL" :
                mainActivity.sidebar_counter0.setVisibility(View.VISIBLE);
                mainActivity.sidebar_counter0.setText(itemcount);
                break;
            case "ARTIST" :
                mainActivity.sidebar_counter1.setVisibility(View.VISIBLE);
                mainActivity.sidebar_counter1.setText(itemcount);
                break;
            case "GENRE" :
                mainActivity.sidebar_counter2.setVisibility(View.VISIBLE);
                mainActivity.sidebar_counter2.setText(itemcount);
                break;
            case "SKILL" :
                mainActivity.sidebar_counter3.setVisibility(View.VISIBLE);
                mainActivity.sidebar_counter3.setText(itemcount);
                break;
            case "MOOD" :
                mainActivity.sidebar_counter4.setVisibility(View.VISIBLE);
                mainActivity.sidebar_counter4.setText(itemcount);
                break;
            case "BAND" :
                mainActivity.sidebar_counter12.setVisibility(View.VISIBLE);
                mainActivity.sidebar_counter12.setText(itemcount);
                break;
        }

        data = new ArrayList<Map<String, Object>>();

        // NEW shows the last 120 songs newest first: i from 1 to 120 reads index size-1 down to
        // size-120, so JukeSongName must hold at least 120 entries.
        if (mainActivity.WhatApplied.equals("NEW")){
            int songCount = JukeSongName.size();
            for (int i = 1; i < 121; i++) {
                m = new HashMap<String, Object>();
                m.put(ATTRIBUTE_NAME_TEXT, JukeArtistName.get(songCount - i) + "—" + JukeSongName.get(songCount - i));
                data.add(m);
            }
        }
        else {
        for (int i = 0; i < JukeSongName.size(); i++) {
            m = new HashMap<String, Object>();
            m.put(ATTRIBUTE_NAME_TEXT, JukeArtistName.get(i) + "—" + JukeSongName.get(i));
            data.add(m);
        }}
        // Two blank rows pad the end of the list.
        m = new HashMap<String, Object>();
        m.put(ATTRIBUTE_NAME_TEXT, "");
        data.add(m);
        m = new HashMap<String, Object>();
        m.put(ATTRIBUTE_NAME_TEXT, "");
        data.add(m);
        String[] from = {ATTRIBUTE_NAME_TEXT};
        int[] to = {R.id.wlslovo};
        lvSimple = mainActivity.findViewById(R.id.lvSimple);
        sAdapter = new SimpleAdapter(mainActivity, data, R.layout.wordlist, from, to);
        lvSimple.setDividerHeight(3);
        lvSimple.setAdapter(sAdapter);



        lvSimple.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            poz=position;
            // The two blank rows appended below are the list's last two, so clicks on them are
            // ignored.
            if (poz<parent.getCount()-2) {
                // The banner and the about view are closed and izPlayList is cleared before the
                // melody loads.
                mainActivity.KillBanner();
                mainActivity.aboutbtn.setVisibility(View.GONE);
                mainActivity.izAbout=false;
                mainActivity.izPlayList = false;

                // NEW rows are reversed, so position p maps back to index size-1-p; with 500
                // songs, row 0 is index 499.
                if (mainActivity.WhatApplied.equals("NEW")){
                    int lastIndex = JukeSongName.size()-1;
                    LoadMelody(JukeSongID.get(lastIndex - poz));
                }
                else LoadMelody(JukeSongID.get(poz));

                // The list closes 120 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mainActivity.playlist_btn.setBackgroundResource(R.drawable.ic_menu);
                        mainActivity.jb_list.setVisibility(View.GONE);
                        mainActivity.overlay2.setVisibility(View.GONE);
                        mainActivity.randombtn.setVisibility(View.GONE);
                    }
                }, 120);
            }
        }
    });

    }
    /**
     * Handler of the last scheduled playback step; PlayFromNote clears its pending callbacks.
     */
    Handler handler;

    /**
     * Builds the list from mainActivity.RecentID, newest first, and shows it. Entries have the
     * form artist/song.id written by MelodyDatas: the id follows the last ".", and the artist ends
     * at the last "/" before it. Example: "Band/Tune.123" gives artist Band, song Tune and id 123.
     * When an id occurs more than once, only its newest entry is kept.
     */
    public void RecentSongs(){

        JukeArtistName = new ArrayList<>();
        JukeSongName = new ArrayList<>();
        JukeSongID = new ArrayList<>();
        String artistAndSong="";
        String recentEntry;
        String recentId;

        for (int i=mainActivity.RecentID.size()-1; i>=0; i--){
            recentEntry=mainActivity.RecentID.get(i);
            artistAndSong=recentEntry.substring(0,recentEntry.lastIndexOf("."));
            recentId=recentEntry.substring(recentEntry.lastIndexOf(".")+1, recentEntry.length());
            String artistName = artistAndSong.substring(0,artistAndSong.lastIndexOf("/"));
            String recentSong = artistAndSong.substring(artistAndSong.lastIndexOf("/")+1, artistAndSong.length());
            if (JukeSongID.contains(recentId)){
                // не вставляем ни чего
            }else{
                JukeArtistName.add(artistName);
                JukeSongName.add(recentSong);
                JukeSongID.add(recentId);
            }
        }
        // Realphabet is not called and JukeSuper is not rebuilt, so the recency order stays.
        WordLister();
    }

    // МЕТОД ВЫВОДА СПИСКА ВЕРСИЙ МЕЛОДИИ
    public void SiblingsLister(){
        // The button appears only when more than one version exists, since the loaded melody
        // matches its own base title.
        mainActivity.siblingsbtn.clearAnimation();
        if (SiblingsSongName.size()>1)   mainActivity.siblingsbtn.setVisibility(View.VISIBLE);
        else  mainActivity.siblingsbtn.setVisibility(View.INVISIBLE);
        data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < SiblingsSongName.size(); i++) {
            m2 = new HashMap<String, Object>();
            m2.put(ATTRIBUTE_NAME_TEXT, SiblingsSongName.get(i));
            data.add(m2);
        }
        String[] from = {ATTRIBUTE_NAME_TEXT};
        int[] to = {R.id.slslovo};
        lvSiblings = mainActivity.findViewById(R.id.lvSiblings);
        sibAdapter = new SimpleAdapter(mainActivity, data, R.layout.siblist, from, to);
        lvSiblings.setDividerHeight(3);
        lvSiblings.setAdapter(sibAdapter);
        lvSiblings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Positions map straight to SiblingsSongID, which is in name order.
                poz2=position;
                mainActivity.KillPopup();
                LoadMelody(SiblingsSongID.get(poz2));
            }
        });

    }

    /**
     * Sorts the JukeBox lists by the whole artist—name@id string in String's case-sensitive order.
     * Each sorted string is looked up again in the unchanged JukeSuper with indexOf to get its
     * row's id and name, and the artist is the part before the last "—". Example: "B—x@2" and
     * "A—y@5" sort with A first, so the lists become A, y, 5 and then B, x, 2.
     */
    public void Realphabet() {
        if (!mainActivity.WhatApplied.equals("NEW")){
        int Count = JukeArtistName.size();
        String NewSuper[] = new String[Count];

        String NewKompNAME[] = new String[Count];
        String NewKompID[] = new String[Count];

        for (int i = 0; i < Count; i++) {NewSuper[i] = JukeSuper.get(i);}

        Arrays.sort (NewSuper);

        for (int i = 0; i < Count; i++) {
            NewKompID[i] = JukeSongID.get(JukeSuper.indexOf(NewSuper[i]));
        }

        for (int i = 0; i < Count; i++) {
            NewKompNAME[i] = JukeSongName.get(JukeSuper.indexOf(NewSuper[i]));
        }

        JukeSongID = new ArrayList<>();
        JukeArtistName = new ArrayList<>();
        JukeSongName = new ArrayList<>();

        for (int i = 0; i < Count; i++) {
            JukeArtistName.add(NewSuper[i].substring(0,NewSuper[i].lastIndexOf("—")));
            JukeSongName.add(NewKompNAME[i]);
            JukeSongID.add(NewKompID[i]);
        }
        }
    }

    /**
     * Reads one melody row through Perevod and parses it into per-note lists; row positions 1 to 6
     * and 8 give the name, artist id, speed, genre, mood, skill and note text. Building one also
     * writes outer fields and appends to mainActivity.RecentID.
     */
    public class MelodyDatas {

        String songName = "";
        /**
         * Base title: songName without its last bracketed part, trimmed; Sibler compares other
         * titles with it.
         */
        String maska = "";
        String kontent = "";
        ArrayList<String> meldata;
        /**
         * Note tokens of kontent, split on "-".
         */
        String Tune[];
        /**
         * Filled here and handed to the outer lists by MelAsin on the main thread, where they
         * are played.
         */
        ArrayList <Integer> nota;
        ArrayList <Integer> dlitelnost;
        ArrayList <Integer> pauza;
        /**
         * The constructor fills its own nota, dlitelnost and pauza lists and sets artistID,
         * speed, genre, mood, skill and artist. It runs on the MelAsin background thread.
         */
        MelodyDatas(String nomer) {
            nota = new ArrayList<>();
            dlitelnost = new ArrayList<>();
            pauza = new ArrayList<>();
            // The id must exist: with no row the list is empty and get(1) throws.
            meldata=Perevod(nomer);

            // заполняем переменные
            songName = meldata.get(1);
            artistID = meldata.get(2);
            speed = meldata.get(3);
            // The melody's speed replaces TempoNormal for all later playback and must parse as an
            // int.
            TempoNormal = Integer.parseInt(speed);
            genre = meldata.get(4);
            mood = meldata.get(5);
            skill = meldata.get(6);
            kontent = meldata.get(8);
            maska = songName;


            if (maska.contains("(") ) {
                maska = maska.substring(0, maska.lastIndexOf("("));
            }
            maska = maska.trim();
            // null if bands has no entry for artistID.
            artist = bands.get(artistID);

            // The pattern is a regular expression that matches one hyphen.
            Tune=TextUtils.split(kontent, "[-]");

            // Stored as artist/songName.nomer, the form RecentSongs splits; the list keeps at most
            // 20 entries by dropping the oldest.
            mainActivity.RecentID.add(artist+"/"+songName+"."+nomer);

            if (mainActivity.RecentID.size()>20){
            mainActivity.RecentID.remove(0);
            }

            // формат ноты: пауза [0..4), высота [5..7), длительность [7..11)
            for (int i=0; i<Tune.length; i++){
                 // Example: a token whose characters 0-3 are 0120, 5-6 are 48 and 7-10 are 0240
                 // gives pause 120, pitch 48 and duration 240; character 4 is skipped. Each token
                 // needs at least 11 characters.
                 pauza.add(Integer.parseInt(Tune[i].substring(0,4)));
                 nota.add(Integer.parseInt(Tune[i].substring(5,7)));
                 dlitelnost.add(Integer.parseInt(Tune[i].substring(7, 11)));
            }
        }
    }

    // ===========================================================================
    // АКТЕРСКИЙ МЕТОД ПРОДОЛЖЕНИЕ
    // ===========================================================================
    class SiblAsin extends AsyncTask<Void, Void, Void> {
        /**
         * Runs Sibler off the main thread and shows its result with SiblingsLister; an exception
         * in Sibler is printed, and SiblingsLister still runs on the lists as they were left.
         */
        String kolonka = "";
        String parametr = "";

        public SiblAsin (String kolonka, String parametr)
        {
            this.kolonka = kolonka;
            this.parametr = parametr;
        }

        @Override
        protected void onPreExecute() {
        }
        protected Void doInBackground(Void... params) {
            try {
                Sibler(parametr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            SiblingsLister();
        }
    }



    // ===========================================================================
    // АКТЕРСКИЙ МЕТОД ПРОДОЛЖЕНИЕ
    // ===========================================================================
    class JukeAsin extends AsyncTask<Void, Void, Void> {
        /**
         * Same pattern for JukeBox and WordLister; a failed query still leads to WordLister on the
         * lists as they were left.
         */
        String kolonka = "";
        String parametr = "";

        public JukeAsin (String kolonka, String parametr)
            {
                this.kolonka = kolonka;
                this.parametr = parametr;
            }

        @Override
        protected void onPreExecute() {
        }
        protected Void doInBackground(Void... params) {
            try {
                JukeBox(kolonka, parametr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            WordLister();
        }

    }

    // ===========================================================================
    // АКТЕРСКИЙ МЕТОД СТАРТ
    // ===========================================================================
    class MelAsin extends AsyncTask<Void, Void, Void> {
        /**
         * Id of the melody this task loads.
         */
        String id;

        public MelAsin (String id ){
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            // Hides the siblings button until the new melody's versions have been listed.
            mainActivity.siblingsbtn.clearAnimation();
            mainActivity.siblingsbtn.setVisibility(View.INVISIBLE);
        }
        protected Void doInBackground(Void... params) {
            // ЗАГРУЗКА ДАННЫХ ПО МЕЛОДИИ
            melodyDatas = new MelodyDatas(id);
            return null;
        }
        /**
         * Runs on the main thread after MelodyDatas has read the melody, and replaces the lists.
         * Keynotes has 36 slots, so a melody is expected to fit 36 notes.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            nota = melodyDatas.nota;
            dlitelnost = melodyDatas.dlitelnost;
            pauza = melodyDatas.pauza;
            // Play pressed during the load started the old lists; the new ones play from the start.
            if (izPlayMelody) PlayFromNote(0);
            // artist was set by MelodyDatas from bands.
            mainActivity.songName.setText(artist + " — " + melodyDatas.songName);
            int noteCount = nota.size();
            // Markers past the melody's length are hidden; a 20-note melody shows 20 of the 36
            // markers and hides 16.
            for (int m=0; m<noteCount; m++){
                mainActivity.pianoLayout.Keynotes.get(m).setVisibility(View.VISIBLE);
            }
            for (int m=noteCount; m<36; m++){
                mainActivity.pianoLayout.Keynotes.get(m).setVisibility(View.GONE);
            }

            // Runs after melodyDatas is set, which Sibler needs for maska.
            getSiblingsList("siblings", artistID);

            // On first start, the melody is marked ready and AppInit is called.
            if (!mainActivity.izFisrtStarted) {
                mainActivity.izMelodyGotov = true;
                Log.d("===MYSYST", "izMelodyGotov OK");
                mainActivity.AppInit();
            }
        }

    }

    // ===========================================================================
    // АКТЕРСКИЙ МЕТОД СТАРТ
    // ===========================================================================
    class Asin extends AsyncTask<Void, Void, Void> {
        public Asin (  ){

        }

        @Override
        protected void onPreExecute() {
        }
        /**
         * An exception in allTable is printed; if it comes before the runOnUiThread call, no first
         * melody is loaded.
         */
        protected Void doInBackground(Void... params) {
            try {
                allTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    // ===========================================================================
    // АКТЕРСКИЙ МЕТОД СТАРТ
    // ===========================================================================
    class SkokaAsin extends AsyncTask<Void, Void, Void> {
        public SkokaAsin (  ){
        }

        @Override
        protected void onPreExecute() {
        }
        protected Void doInBackground(Void... params) {
            try {
                SkokaVsego();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Math.random() is in [0,1). With 100 ids, randome falls in 0..99.
            int randome = (int) (Math.random() * VsegoJukeSongID.size());
            System.out.println("random="+randome);
            // LoadMelody runs here on the main thread because it touches views.
            LoadMelody(VsegoJukeSongID.get(randome));
        }
    }

}
