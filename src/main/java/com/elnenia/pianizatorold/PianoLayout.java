/*
 * Sizes an on-screen piano of 21 white and 20 black key views and two rows of 18 note images from
 * the screen size, then turns touch coordinates into key presses or note choices. The constructor
 * collects the activity's views into ordered lists and fills the sound-number lists. StartLayout
 * must run before keyFinder3 or keyFinder2, because it computes the widths, heights, key start
 * positions and keynotesWidth that both methods read. keyFinder3 keeps one pressed key per finger
 * in PressedWhite and PressedBlack, swaps highlight drawables and plays sounds through
 * mainActivity.zvuki. keyFinder2 highlights a note and starts mainActivity.melody from it, and
 * Cleaner resets every highlight.
 */
package com.elnenia.pianizatorold;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 *  Класс ОТМАЛЕВЫВАЕТ ТАБЫ, ИДЕНТИФИЦИРУЕТ НАЖАТИЯ И ПРОИГРЫВАЕТ НУЖНЫЙ ЗВУК
 * */

public class PianoLayout {

    /**
     * Source of every view, resource, screen size, sound player and melody used here; this class
     * creates no views of its own.
     */
    MainActivity mainActivity;  // Класс который вызвал этот класс

    /**
     * Set in StartLayout and cast to int wherever it is used, so a density of 2.625 scales margins
     * by 2.
     */
    float Denzity;

    /**
     * Index 0 holds keytxt36 and index 35 holds keytxt71, in the order added below.
     */
    ArrayList<TextView> textari;    //массив текстовиков нот на нижних 36 клавишах

    /**
     * Indexes 0-17 form the top note row and 18-35 the bottom row, as keyFinder2 and the margin
     * loop in StartLayout assume.
     */
    public ArrayList<View> Keynotes;

    /**
     * All 36 key views in ascending order, key36 to key71.
     */
    public ArrayList<View> AllKeys;
    /**
     * List index is the white key number shared by wtNach, whiteSound and PressedWhite; indexes 0
     * and 20 use separate left and right end drawables.
     */
    public ArrayList<View> wKeys;
    /**
     * Indexes 0-14 are the sounding black keys that keyFinder3 hit-tests; indexes 15-19 are the
     * five "f" views, which StartLayout sizes and Cleaner resets but which never get a hit test.
     */
    public ArrayList<View> bKeys;

    /**
     * blackSound runs parallel to bKeys indexes 0-14 and whiteSound to wKeys. Together the two
     * lists hold each number from 1 to 36 once, and each key's number is its view suffix minus 35
     * (key37 plays 2, key36 plays 1).
     */
    public ArrayList<Integer> blackSound;
    public ArrayList<Integer> whiteSound;


    /**
     * Indexed by the finger id pallec, so pallec must be 0-9; each entry is an index into wKeys or
     * 999.
     */
    public int[] PressedWhite;  //масив отслеживающий какая клавиша БЕЛАЯ нажата ( для 10 пальцев )
    /**
     * After any keyFinder3 call that hits a key, the other array's slot for that finger is 999, so
     * a finger holds at most one key.
     */
    public int[] PressedBlack;  //масив отслеживающий какая клавиша ЧЕРНАЯ нажата( для 10 пальцев )

    int wpressed = 0;
    int bpressed = 0;


    /**
     * Pixel x offsets filled by StartLayout; only the first 15 of the 20 slots are filled and
     * read.
     */
    public int[] blckNach;   //позиции начал каждой черной клавишы
    /**
     * Holds 21 left edges, one per wKeys index.
     */
    public int[] wtNach;    //позиции начал каждой белой клавишы

    /**
     * Note index 0-35 last started by keyFinder2; the initial 999 never equals a real index, so
     * the first touch always starts playback.
     */
    int oldKeyNote = 999;
    /**
     * Column 0-17 of the last started note, used only for the direction test; with 999 the first
     * comparison picks NAZAD.
     */
    int oldKeyNote2 = 999;

    /**
     * Reads the activity's view fields once, so they must already be bound when this runs; later
     * reassignment of those fields is not seen by the lists.
     */
    public PianoLayout(MainActivity parentActiv){

        mainActivity = parentActiv;
        PressedBlack = new int[10];
        PressedWhite = new int[10];
        for (int i = 0; i<10; i++ ){
            PressedWhite[i] = 999;  //Присваиваю всем 10 масивам большое число - обозначающее "пусто
            PressedBlack[i] = 999;
        }

        // Ten slots, one per finger like the pressed arrays; this class leaves the entries null.
        Potoki = new Thread[10];


        /*  ЗАПОЛНЯЮ МАССИВЫ ТЕКСТОВИКОВ, НОТ, И ТД   */
        textari = new ArrayList<>();
        textari.add(mainActivity.keytxt36);
        textari.add(mainActivity.keytxt37);
        textari.add(mainActivity.keytxt38);
        textari.add(mainActivity.keytxt39);
        textari.add(mainActivity.keytxt40);
        textari.add(mainActivity.keytxt41);
        textari.add(mainActivity.keytxt42);
        textari.add(mainActivity.keytxt43);
        textari.add(mainActivity.keytxt44);
        textari.add(mainActivity.keytxt45);
        textari.add(mainActivity.keytxt46);
        textari.add(mainActivity.keytxt47);
        textari.add(mainActivity.keytxt48);
        textari.add(mainActivity.keytxt49);
        textari.add(mainActivity.keytxt50);
        textari.add(mainActivity.keytxt51);
        textari.add(mainActivity.keytxt52);
        textari.add(mainActivity.keytxt53);
        textari.add(mainActivity.keytxt54);
        textari.add(mainActivity.keytxt55);
        textari.add(mainActivity.keytxt56);
        textari.add(mainActivity.keytxt57);
        textari.add(mainActivity.keytxt58);
        textari.add(mainActivity.keytxt59);
        textari.add(mainActivity.keytxt60);
        textari.add(mainActivity.keytxt61);
        textari.add(mainActivity.keytxt62);
        textari.add(mainActivity.keytxt63);
        textari.add(mainActivity.keytxt64);
        textari.add(mainActivity.keytxt65);
        textari.add(mainActivity.keytxt66);
        textari.add(mainActivity.keytxt67);
        textari.add(mainActivity.keytxt68);
        textari.add(mainActivity.keytxt69);
        textari.add(mainActivity.keytxt70);
        textari.add(mainActivity.keytxt71);

        Keynotes = new ArrayList<>();
        // Added in order kn1 to kn36, so list index = suffix - 1.
        Keynotes.add(mainActivity.kn1);
        Keynotes.add(mainActivity.kn2);                   //    Массив с КАРТИНКАМИ  = НОТКАМИ
        Keynotes.add(mainActivity.kn3);
        Keynotes.add(mainActivity.kn4);
        Keynotes.add(mainActivity.kn5);
        Keynotes.add(mainActivity.kn6);
        Keynotes.add(mainActivity.kn7);
        Keynotes.add(mainActivity.kn8);
        Keynotes.add(mainActivity.kn9);
        Keynotes.add(mainActivity.kn10);
        Keynotes.add(mainActivity.kn11);
        Keynotes.add(mainActivity.kn12);
        Keynotes.add(mainActivity.kn13);
        Keynotes.add(mainActivity.kn14);
        Keynotes.add(mainActivity.kn15);
        Keynotes.add(mainActivity.kn16);
        Keynotes.add(mainActivity.kn17);
        Keynotes.add(mainActivity.kn18);
        Keynotes.add(mainActivity.kn19);
        Keynotes.add(mainActivity.kn20);
        Keynotes.add(mainActivity.kn21);
        Keynotes.add(mainActivity.kn22);
        Keynotes.add(mainActivity.kn23);
        Keynotes.add(mainActivity.kn24);
        Keynotes.add(mainActivity.kn25);
        Keynotes.add(mainActivity.kn26);
        Keynotes.add(mainActivity.kn27);
        Keynotes.add(mainActivity.kn28);
        Keynotes.add(mainActivity.kn29);
        Keynotes.add(mainActivity.kn30);
        Keynotes.add(mainActivity.kn31);
        Keynotes.add(mainActivity.kn32);
        Keynotes.add(mainActivity.kn33);
        Keynotes.add(mainActivity.kn34);
        Keynotes.add(mainActivity.kn35);
        Keynotes.add(mainActivity.kn36);

        AllKeys = new ArrayList<>();
        AllKeys.add(mainActivity.key36);
        AllKeys.add(mainActivity.key37);
        AllKeys.add(mainActivity.key38);
        AllKeys.add(mainActivity.key39);
        AllKeys.add(mainActivity.key40);
        AllKeys.add(mainActivity.key41);
        AllKeys.add(mainActivity.key42);
        AllKeys.add(mainActivity.key43);
        AllKeys.add(mainActivity.key44);
        AllKeys.add(mainActivity.key45);
        AllKeys.add(mainActivity.key46);
        AllKeys.add(mainActivity.key47);
        AllKeys.add(mainActivity.key48);
        AllKeys.add(mainActivity.key49);
        AllKeys.add(mainActivity.key50);
        AllKeys.add(mainActivity.key51);
        AllKeys.add(mainActivity.key52);
        AllKeys.add(mainActivity.key53);
        AllKeys.add(mainActivity.key54);
        AllKeys.add(mainActivity.key55);
        AllKeys.add(mainActivity.key56);
        AllKeys.add(mainActivity.key57);
        AllKeys.add(mainActivity.key58);
        AllKeys.add(mainActivity.key59);
        AllKeys.add(mainActivity.key60);
        AllKeys.add(mainActivity.key61);
        AllKeys.add(mainActivity.key62);
        AllKeys.add(mainActivity.key63);
        AllKeys.add(mainActivity.key64);
        AllKeys.add(mainActivity.key65);
        AllKeys.add(mainActivity.key66);
        AllKeys.add(mainActivity.key67);
        AllKeys.add(mainActivity.key68);
        AllKeys.add(mainActivity.key69);
        AllKeys.add(mainActivity.key70);
        AllKeys.add(mainActivity.key71);

            wKeys = new ArrayList<>();
            // White keys in ascending pitch, skipping the black-key suffixes listed in bKeys.
            wKeys.add(mainActivity.key36);
            wKeys.add(mainActivity.key38);
            wKeys.add(mainActivity.key40);
            wKeys.add(mainActivity.key41);
            wKeys.add(mainActivity.key43);
            wKeys.add(mainActivity.key45);
            wKeys.add(mainActivity.key47);
            wKeys.add(mainActivity.key48);
            wKeys.add(mainActivity.key50);
            wKeys.add(mainActivity.key52);
            wKeys.add(mainActivity.key53);
            wKeys.add(mainActivity.key55);
            wKeys.add(mainActivity.key57);
            wKeys.add(mainActivity.key59);
            wKeys.add(mainActivity.key60);
            wKeys.add(mainActivity.key62);
            wKeys.add(mainActivity.key64);
            wKeys.add(mainActivity.key65);
            wKeys.add(mainActivity.key67);
            wKeys.add(mainActivity.key69);
            wKeys.add(mainActivity.key71);
        bKeys = new ArrayList<>();
        // The 15 black keys in ascending pitch come first, because their indexes must match
        // blckNach and blackSound.
        bKeys.add(mainActivity.key37);
        bKeys.add(mainActivity.key39);
        bKeys.add(mainActivity.key42);
        bKeys.add(mainActivity.key44);
        bKeys.add(mainActivity.key46);
        bKeys.add(mainActivity.key49);
        bKeys.add(mainActivity.key51);
        bKeys.add(mainActivity.key54);
        bKeys.add(mainActivity.key56);
        bKeys.add(mainActivity.key58);
        bKeys.add(mainActivity.key61);
        bKeys.add(mainActivity.key63);
        bKeys.add(mainActivity.key66);
        bKeys.add(mainActivity.key68);
        bKeys.add(mainActivity.key70);
        // The five "f" views are appended after the sounding keys at indexes 15-19.
        bKeys.add(mainActivity.key39f);
        bKeys.add(mainActivity.key46f);
        bKeys.add(mainActivity.key51f);
        bKeys.add(mainActivity.key58f);
        bKeys.add(mainActivity.key63f);

        /*    номера звуков для черных и белых клавиш    */
        blackSound = new ArrayList<>();
        // Sound numbers for bKeys 0-14 in the same order; keyFinder3 passes them to
        // zvuki.playSound.
        blackSound.add(2);
        blackSound.add(4);
        blackSound.add(7);
        blackSound.add(9);
        blackSound.add(11);
        blackSound.add(14);
        blackSound.add(16);
        blackSound.add(19);
        blackSound.add(21);
        blackSound.add(23);
        blackSound.add(26);
        blackSound.add(28);
        blackSound.add(31);
        blackSound.add(33);
        blackSound.add(35);
        whiteSound = new ArrayList<>();
        // Sound numbers for wKeys 0-20 in the same order.
        whiteSound.add(1);
        whiteSound.add(3);
        whiteSound.add(5);
        whiteSound.add(6);
        whiteSound.add(8);
        whiteSound.add(10);
        whiteSound.add(12);
        whiteSound.add(13);
        whiteSound.add(15);
        whiteSound.add(17);
        whiteSound.add(18);
        whiteSound.add(20);
        whiteSound.add(22);
        whiteSound.add(24);
        whiteSound.add(25);
        whiteSound.add(27);
        whiteSound.add(29);
        whiteSound.add(30);
        whiteSound.add(32);
        whiteSound.add(34);
        whiteSound.add(36);
    }

    int screenWidth;
    int screenHeight;
    int shirina;
    int shirina2;
    int whiteWidth;  // размер Белой клавиши
    int blackWidth;  // размер Черной клавиши
    int blackmargin;  //отступы между черными клавишами
    int notaSize;       // размер Ноты

    int keynotesWidth; //  ШИРИНА поля с нотами
    int whiteHeight;   // высота Белой клавиши
    int blackHeight;  // высота Черной клавиши

    private int mStreamID;

    /**  СТАРТ.   */
    public void StartLayout(){

        // Read here rather than in the constructor, so each StartLayout call picks up the current
        // display metrics.
        Denzity  = mainActivity.getResources().getDisplayMetrics().density;

        // Twenty black slots, matching bKeys, and 21 white slots, matching wKeys.
        blckNach = new int[20];
        wtNach = new int[21];

        /*       УЗНАЮ РАЗМЕРЫ ЭКРАНА
         */
            int[] ScreenWH = mainActivity.Lineyka();
            // Lineyka returns width at index 0 and height at index 1.
            screenWidth = ScreenWH[0];  // ширина всего экрана
            screenHeight = ScreenWH[1]; // высота всего экрана
            System.out.println("screenWidth>>>>>>>>>>>>>>>>>>>>>>>" + screenWidth);
            System.out.println("screenHeight>>>>>>>>>>>>>>>>>>>>>>>" + screenHeight);


        // Uses the longer screen side whatever the orientation, minus 20*(int)density pixels;
        // 1920x1080 at density 2 gives 1880.
        shirina = Math.max(screenWidth, screenHeight) - (20 * (int) Denzity); //  Ширина полосы с клавишами - линеек
        // getDimension returns pixels, so this is comparable with screenHeight.
        float titlebarHeight  = mainActivity.getResources().getDimension(R.dimen.titlebar_but);

        // shirina / 21 is integer division before Math.round, so the remainder is dropped: 1880 /
        // 21 = 89, leaving 11 pixels unused.
        whiteWidth = Math.round(shirina / 21);  // размер Белой клавиши
        /** размер ноты -96 % от белой клавиши   */
        notaSize = Math.round(whiteWidth * 0.96f);     // размер Ноты

        /**   Расчитываю Высоту белых и черных клавишей   */
                // Room for the two rows of notes plus 18 px of spacing.
                int notesSpace = (notaSize * 2) + 12 + 6;   //  место под 2 ноты + 6отступ вверхуы и 12 = по 6 сверху и снизу
                whiteHeight = Math.round(screenHeight * 0.6f); // пока так
                // Height left after the title bar, the two note rows and 2.5% of the screen (5% on
                // tablets).
                int dopustimay1 = screenHeight - (int) titlebarHeight - notesSpace - Math.round(screenHeight*0.025f);
                if (mainActivity.izTablet){
                    whiteHeight = Math.round(screenHeight * 0.54f);
                                 dopustimay1 =   screenHeight - (int) titlebarHeight  - notesSpace -     Math.round(screenHeight*0.05f);
                }
                // Second limit keeps four white-key widths plus 1% of the height free; with height
                // 1080 and whiteWidth 89: 1080 - 356 - 11 = 713.
                int dopustimay2 = screenHeight -   Math.round( whiteWidth *4f )  -  Math.round(screenHeight*0.01f);
                // Phone example, height 1080 and title bar 0: whiteHeight 648, limit one 1080 - 0
                // - 188 - 27 = 865, limit two 713, minimum 713, so 648 stays.
                int dopustimaya = Math.min(dopustimay1, dopustimay2);
                // whiteHeight starts at 60% of the height (54% on tablets) and is lowered to the
                // smaller of both limits.
                if (whiteHeight >= dopustimaya)whiteHeight = dopustimaya  ;
                System.out.println("dopustimayaYYY1=" + dopustimay1);
                System.out.println("dopustimayaYYY2=" + dopustimay2);
                System.out.println("dopustimaya=" + dopustimaya);
                System.out.println("whiteHeight=" + whiteHeight);
        shirina2 = shirina - whiteWidth;     //ширина полосы с блек-клавишами получается на 1 просвет короче;
        // Density 2.625 gives 4 pixels, because the cast truncates before the multiply.
        blackmargin = 2 * (int) Denzity;
        // Twenty black slots span a strip one white key shorter. Example: shirina 1900, whiteWidth
        // 90, density 2 gives 1810/20 - 8 = 82.
        blackWidth = (Math.round(shirina2 / 20) -(blackmargin*2));  // размер Черной клавиши

        // Also the y threshold in keyFinder3: touches at or above this height test black keys
        // first; 648 gives round(369.36) = 369.
        blackHeight = Math.round(whiteHeight*0.57f);


        /** расстановка высоты и ширины 36 нот   */
        int notaGap = 0 - (2 * (int) Denzity);        //расстояние между картинками НОТ
        for ( int i1 = 0 ; i1 < 36 ; i1++){

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( notaSize , notaSize  );

            // Indexes 0 and 18 begin the two rows, so they get no overlap margin.
            if (i1 == 0 || i1 == 18){
                param.setMargins(0,0 ,0 ,0);
            } else {
                param.setMargins(notaGap, 0, 0, 0);
            }

            Keynotes.get(i1).setLayoutParams(param);

        }

        // Play buttons are two white keys wide; on tablets they shrink to 1.4 widths with 10-pixel
        // margins on every side.
        int buttonSize = 2 * whiteWidth;   // размер Кнопки PLAY
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(buttonSize, buttonSize );
        param.setMargins(0, 0, 0,0 );

                if (mainActivity.izTablet){
                    int tabletButtonSize = (int) Math.round(whiteWidth *1.4); // размер Кнопки PLAY  для планшетов
                    param = new LinearLayout.LayoutParams(tabletButtonSize, tabletButtonSize);
                    param.setMargins(10, 10 , 10 , 10 );
                }

                // One params object serves all eight buttons, so they all get the same size and
                // margins.
                mainActivity.playstopbtn.setLayoutParams(param);
                mainActivity.pausebtn.setLayoutParams(param);
                mainActivity.nextbtn.setLayoutParams(param);
                mainActivity.prevbtn.setLayoutParams(param);
                mainActivity.playstopbtn2.setLayoutParams(param);
                mainActivity.pausebtn2.setLayoutParams(param);
                mainActivity.nextbtn2.setLayoutParams(param);
                mainActivity.prevbtn2.setLayoutParams(param);

            // Width of one row of 18 overlapping notes: 18*notaSize + 17*notaGap. With notaSize 86
            // and density 2: 1548 - 68 = 1480.
            keynotesWidth = (notaSize * 18) - (notaGap * -17)    ;

        // Zero margins keep the views edge to edge, which is what the wtNach positions assume.
        for ( int i2 = 0 ; i2 < 21 ; i2++) {         /**  расстановка отступов для 21 белой клавиши   */
            param = new LinearLayout.LayoutParams( whiteWidth, whiteHeight);
            param.setMargins( 0, 0, 0, 0);
            wKeys.get(i2).setLayoutParams(param);

            // White keys sit edge to edge from 0: with whiteWidth = 90, key 3 starts at 270.
            wtNach[i2] = (whiteWidth)*i2 ;   //позиции начал каждой белой клавиши

        }


        for ( int i2 = 0 ; i2 < 20 ; i2++) {         /**  расстановка отступов для 20 черных клавишей   */

            // Each black key takes blackWidth plus blackmargin on each side, the same pitch that
            // blckNach uses.
            int bmrgn = blackmargin;

            if (i2 == 0){
                // The first black key is pushed further right by blackmargin + blackWidth/2; with
                // blackWidth 82 and blackmargin 4 its left margin is 8 + 41 = 49.
                bmrgn = (blackmargin*2) + (blackWidth/2) ;
            }

             param = new LinearLayout.LayoutParams( blackWidth, blackHeight);
            param.setMargins( bmrgn, 0, blackmargin, 0);
            bKeys.get(i2).setLayoutParams(param);
        }

        // Fills hit positions only for the 15 sounding black keys; each threshold at 2, 5, 7, 10
        // and 12 adds one pitch, so key 14 is shifted by five pitches.
        for ( int i3 = 0 ; i3 < 15 ; i3++) { /**  цикл  расставщика предельных точек начал черных клавишей   */
            int offset = 0;   // добавочные просветы там, где между черными клавишами нет черной
            if (i3 >= 2){
                offset = offset + blackWidth + 2*blackmargin;
            }
            if (i3 >= 5){
                offset = offset + blackWidth + 2*blackmargin;
            }
            if (i3 >= 7){
                offset = offset +     blackWidth  + 2*blackmargin;
            }
            if (i3 >= 10){
                offset = offset +     blackWidth  + 2*blackmargin;
            }
            if (i3 >= 12){
                offset = offset +     blackWidth  + 2*blackmargin;
            }
             // Black key start: pitch*i3 + pitch/2 + offset, where pitch = blackWidth +
             // 2*blackmargin and pitch/2 is integer division, so Math.round changes nothing. With
             // pitch 90: i3 = 2 gives 180 + 45 + 90 = 315.
             blckNach[i3] =            Math.round ( ( blackWidth + 2*blackmargin)*i3 +      (     (blackWidth + 2*blackmargin )/2  )   )+ offset;
        }

        // AppInit runs from here only while izFisrtStarted is false; otherwise StartLayout only
        // resizes.
        if(mainActivity.izFisrtStarted== false){
             mainActivity.izPianoLayoutGotov = true;
            Log.d("===MYSYST","izPianoLayoutGotov OK"   );
            mainActivity.AppInit();
        }

    }  // - - СТАРТзавершен


    /**  ФУНКЦИЯ ИДЕНТИФИЦИРУЕТ, НАЖАТИЯ, ПОДСВЕЧИВАЕТ НУЖНЫЕ КЛЕВИШИ, И ПРОИГРЫВАЕТ зВУК      */
    public void keyFinder3( float xz, float yz, int pallec){
        // Set on a black hit so the white search is skipped; in the upper band a black key wins
        // over the white key beneath it.
        Boolean izBPressed = false;

        if (yz <= blackHeight ){   // проверка черных клавиш
            for ( int i2 = 0 ; i2 < 15 ; i2++){
                // The range includes both ends, so x exactly at a black key's edge counts as
                // inside it.
                int plusblckWdth = blckNach[i2]  + blackWidth;
                if ( xz >= blckNach[i2]  && xz <= plusblckWdth  ){                 // координаты пальца принадлежат этой черной клавише
                    // Only a change of key redraws and plays, so a finger moving within one key
                    // does not retrigger its sound.
                    if (i2  != PressedBlack[pallec]){
                        // A previous white key gets its resting drawable back, with the end keys 0
                        // and 20 using their own shapes.
                        if(PressedWhite[pallec]!= 999){
                            if (PressedWhite[pallec] == 0){
                                wKeys.get(PressedWhite[pallec]).setBackgroundResource(R.drawable.ic_left);
                            }else if (PressedWhite[pallec] == 20){
                                wKeys.get(PressedWhite[pallec]).setBackgroundResource(R.drawable.ic_right);
                            }else{
                                wKeys.get(PressedWhite[pallec]).setBackgroundResource(R.drawable.ic_wkey);
                            }
                        }
                        if(PressedBlack[pallec]!= 999){
                            bKeys.get(PressedBlack[pallec]).setBackgroundResource(R.drawable.ic_black);
                        }
                        bKeys.get(i2).setBackgroundResource(R.drawable.ic_black_press);
                        mainActivity.zvuki.playSound(blackSound.get(i2));
                        PressedBlack[pallec] = i2;
                    }
                    // Cleared even when the black key is unchanged, so this finger no longer holds
                    // a white key.
                    PressedWhite[pallec]= 999;

                izBPressed = true;
                }
            }
        }


            // Also reached for touches below blackHeight and for upper-band touches that fall in a
            // gap between black keys.
            if ( izBPressed == false ){
                 for ( int i = 0; i < 21; i++){  //White keys  21 поз
                    int  plusWthIti = wtNach[i] + whiteWidth;
                    // Both ends are inclusive, as in the black test.
                    if ( xz >= wtNach[i]  && xz <= plusWthIti  ){   //  Если координата XZ пальца лежит между началом клавиши и началом плюс ее ширина - нажата эта клавиша
                            if (i != PressedWhite[pallec]){
                                if(PressedWhite[pallec]!= 999){
                                    if (PressedWhite[pallec] == 0){
                                        wKeys.get(PressedWhite[pallec]).setBackgroundResource(R.drawable.ic_left);
                                    }else if (PressedWhite[pallec] == 20){
                                        wKeys.get(PressedWhite[pallec]).setBackgroundResource(R.drawable.ic_right);
                                    }else{
                                        wKeys.get(PressedWhite[pallec]).setBackgroundResource(R.drawable.ic_wkey);
                                    }

                                }
                                if(PressedBlack[pallec] != 999){
                                    bKeys.get(PressedBlack[pallec]).setBackgroundResource(R.drawable.ic_black);
                                }
                                // Pressed end keys use their own pressed drawables, matching the
                                // resting ones.
                                if(i==0){
                                    wKeys.get(0).setBackgroundResource(R.drawable.ic_left2);
                                } else if ( i == 20){
                                    wKeys.get(20).setBackgroundResource(R.drawable.ic_right2);
                                }else {
                                    wKeys.get(i).setBackgroundResource(R.drawable.ic_wkey_press);
                                }
                                PressedWhite[pallec] = i;
                                // Sound number comes from the parallel whiteSound list, so wKeys
                                // index 0 plays 1.
                                mainActivity.zvuki.playSound(whiteSound.get(i));
                            }
                            // A white hit releases this finger's black slot.
                            PressedBlack[pallec] = 999;
                           bpressed = 999;
                    }
                }
            }
    }

    public Thread[] Potoki;
    public int potokChet = 0;


    // keyFinder2 - следит за координатами пальца на полосе нот
    // ПОДСВЕЧИВАЕТ выбранную ноту И ПРОИГРЫВАЕТ мелодию с нее
    public void keyFinder2(float xz, float yz ){

                // Clamps x to 0..keynotesWidth so the column index cannot go negative.
                if ( xz <= 0){
                    xz = 0;
                }
                if ( xz >= keynotesWidth ){
                    xz = keynotesWidth;
                }

                    // Integer division; with keynotesWidth 1480 each column is 82 pixels.
                    int columnWidth = keynotesWidth/18               ;
                    // Bottom row starts one column plus 12*(int)density below the top.
                    int bottomRowTop = columnWidth + (12 * (int)Denzity)  ;
        // columnWidth is integer division, so noteIndex is the note column. With keynotesWidth
        // 1480, columnWidth = 82 and xz = 500 gives column 6. xz = keynotesWidth gives 18, which
        // the clamps below pull back to 17 or 35.
        int noteIndex = (int) Math.floor(xz / columnWidth );

        // направление движения пальца по нотам
        if(oldKeyNote2 < noteIndex) {
            // A change from NAZAD to VPERED sets melody.Povtor to 1; an unchanged column counts as
            // NAZAD.
            if(mainActivity.kuda.equals("NAZAD"))mainActivity.melody.Povtor = 1;
            mainActivity.kuda = "VPERED";
        } else{
            if(mainActivity.kuda.equals("VPERED"))mainActivity.melody.Povtor = 1;
            mainActivity.kuda = "NAZAD";
        }

        // The top row is taken to be one column width tall (columnWidth). The bottom row starts at
        // bottomRowTop, 12*(int)Denzity lower, and touches between the two rows change nothing.
        if (yz <= columnWidth ){

            // Highlights are cleared only when the touched column lies within melodyLenght;
            // touches past it keep the current highlight.
            if (noteIndex < mainActivity.melody.melodyLenght){
                for (int napo = 0 ; napo<36; napo++){
                    Keynotes.get(napo).setBackgroundResource(R.drawable.nota);
                }
            }

            if (noteIndex > 17){
                noteIndex = 17;
            }
            // Notes past the end of melody.nota get no highlight and start nothing.
            if (noteIndex < mainActivity.melody.nota.size()){
                Keynotes.get(noteIndex).setBackgroundResource(R.drawable.nota2);
                if (oldKeyNote != noteIndex  ) {
                    // izPlayMelody is set false before PlayFromNote, and a restart happens only
                    // when the note index changes.
                    mainActivity.melody.izPlayMelody = false;
                    mainActivity.melody.PlayFromNote(noteIndex);
                    oldKeyNote = noteIndex;
                    oldKeyNote2 = noteIndex;
                }
            }
        }

        // Adds 18 so the bottom row maps to Keynotes 18-35; column 6 becomes note 24.
        if (yz >= bottomRowTop ){

            noteIndex += 18;

            if (noteIndex < mainActivity.melody.melodyLenght){
                for (int napo = 0 ; napo<36; napo++){
                    Keynotes.get(napo).setBackgroundResource(R.drawable.nota);
                }
            }

            // Caps at 35, the last note image.
            if (noteIndex > 35){
                noteIndex = 35;
            }
            if (noteIndex < mainActivity.melody.nota.size()){
                Keynotes.get(noteIndex).setBackgroundResource(R.drawable.nota2);
                if (oldKeyNote != noteIndex  ) {
                    mainActivity.melody.izPlayMelody = false;
                    mainActivity.melody.PlayFromNote(noteIndex);
                    oldKeyNote = noteIndex;
                    // The direction test above compares columns, so the column is kept.
                    oldKeyNote2 = noteIndex - 18;
                }
            }
        }

        }






//******* ЧИСТИЛЬЩИК**** очищает цвета - высветки всех клавишей*************

    public void Cleaner(){
        // Only drawables change; PressedWhite, PressedBlack and oldKeyNote keep their values, so
        // keyFinder3 will not re-highlight a key the same finger still holds.
        for (int i =0 ; i < wKeys.size() ; i++){
            if (i == 0){
                wKeys.get(0).setBackgroundResource(R.drawable.ic_left);
            } else if ( i == wKeys.size() - 1){
                // wKeys.size() - 1 is index 20, which takes the right end drawable.
                wKeys.get(wKeys.size() - 1).setBackgroundResource(R.drawable.ic_right);
            } else {
                wKeys.get(i).setBackgroundResource(R.drawable.ic_wkey);
            }
        }
        // Resets all 20 black views, the five "f" views included.
        for (int i =0 ; i < bKeys.size() ; i++){
            bKeys.get(i).setBackgroundResource(R.drawable.ic_black);
        }
        // Returns all 36 note images to the plain note drawable.
        for (int i=0 ; i < 36 ; i++){
            Keynotes.get(i).setBackgroundResource(R.drawable.nota);
        }
    }
}
