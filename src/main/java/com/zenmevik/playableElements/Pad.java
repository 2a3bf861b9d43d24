/*
 * Keeps 49 index-addressed Button objects for an Android canvas screen, lays them out in
 * horizontal bands and switches which ones are visible. PlaceButtonList is the layout primitive:
 * each Place* method picks buttons by index, sets their weights and hands them to it with a
 * rectangle taken from the canvas size. PlaceAllButtons must set bH through ReturnH before the
 * methods that size their bands from bH. The Display* and Show* methods only set the visible
 * flags, and most Display* methods record the screen in id. Several groups share one band, so
 * visibility decides which group appears there.
 */
package com.zenmevik.playableElements;

import android.graphics.Canvas;

import com.zenmevik.App;
import com.zenmevik.Button;
import com.zenmevik.MainActivity;
import com.zenmevik.Set;

import java.util.ArrayList;
import java.util.List;

public class Pad {

    public App app;
    /**
     * Height of the bottom region, set only by PlaceAllButtons through ReturnH. Until then it is
     * 0, so every band sized as 0.33f*bH has zero height.
     */
    public int bH;

    /**
     * Only PlaceFigureButtons, PlaceBigPackButtons, PlaceBottomButtons and AddBottomButton fill or
     * replace this list. After PlaceAllButtons it holds buttons 18 to 20.
     */
    public List<Button> buttonList = new ArrayList<Button>();
    /**
     * Filled by SetAllButtons with buttons 0 to 48. Every other method reaches a button by its
     * position here, so the order must not change.
     */
    public List<Button> buttonsSet = new ArrayList<Button>();
    /**
     * Set by the Display* methods: 1 main set, 2 packs, 3 help with the level-0 trio or
     * DisplayHelpSetButtons2, 4 play, 5 help without it.
     */
    public int id = 0;

    private List<Button> tempList;
    /**
     * Spacer buttons that are not in buttonsSet. They pad rows through their weights and are
     * shared across placement calls, so every call overwrites their weights and rectangles.
     */
    private Button tempButton1 = new Button();
    private Button tempButton2 = new Button();
    private Button tempButton3 = new Button();
    private Button tempButton4 = new Button();


    /**
     * Leaves buttonsSet empty and app and tempList null, so index lookups throw
     * IndexOutOfBoundsException until SetAllButtons has run.
     */
    public Pad() {
    }

    /**
     * Builds all 49 buttons once, bound to the given set and activity.
     */
    public Pad(App app, Set set, MainActivity mainActivity) {
        this.app = app;

        tempList = new ArrayList<Button>();
        SetAllButtons(app, set, this, mainActivity);
    }

    /**
     * Takes the app and its current set from the activity, then builds the same 49 buttons.
     */
    public Pad(MainActivity mainActivity) {
        this.app = mainActivity.app;

        tempList = new ArrayList<Button>();
        SetAllButtons(mainActivity.app, mainActivity.app.currentSet, this, mainActivity);
    }

    /**
     * Splits one row among the buttons in proportion to weight. startX and startY are the left and
     * top edges. width and height act as the right and bottom edges, because the spans are
     * width-startX and height-startY. Example: weights 1, 1, 2 over 0 to 400 give x at 0, 100 and
     * 200, with widths 100, 100 and 200. An empty list changes nothing.
     */
    public void PlaceButtonList(List<Button> buttonList, float startX, float startY, float width, float height){
        float width_offset = 0;
        float weight_sum = 0;

        for (int i = 0; i < buttonList.size(); i++) {
            weight_sum = weight_sum + buttonList.get(i).weight;
        }

        for (int i = 0; i < buttonList.size(); i++) {
            // x comes from the running weight total rather than a sum of truncated widths, so int
            // truncation does not build up across the row. If every weight is 0, 0/0 is NaN and
            // the int cast gives 0.
            buttonList.get(i).tlcX = (int) (startX + (width_offset / weight_sum) * (width - startX));
            buttonList.get(i).tlcY = (int) startY;

            width_offset = width_offset + buttonList.get(i).weight;

            buttonList.get(i).w = (int) ((buttonList.get(i).weight / weight_sum) * (width - startX));
            buttonList.get(i).h = (int) (height - startY);
        }
    }

    public void PlaceBottomButtons(boolean bigger, Canvas canvas){
        buttonList = new ArrayList<Button>();
        // The strip height is about 0.1089 of the canvas width, so a 1080-wide canvas gives about
        // 117.6.
        float wh = canvas.getWidth()*0.33f*0.33f;
        // subList(13,16) covers buttons 13, 14 and 15 only. It is a view, so the buttons in
        // buttonsSet themselves move.
        PlaceButtonList(buttonsSet.subList(13,16),0,canvas.getHeight()-wh,canvas.getWidth(),canvas.getHeight());

    }

    public void PlaceFigureButtons(Canvas canvas){
        buttonList = new ArrayList<Button>();

        float wh = canvas.getWidth()*0.33f*0.33f;

        // Buttons 13 and 25 are the end cells of the two rows and stay hidden.
        buttonsSet.get(13).weight = 0.66f;
        buttonsSet.get(25).weight = 0.66f;
        buttonsSet.get(13).visible = false;
        buttonsSet.get(25).visible = false;
        buttonsSet.get(27).visible = false;

        // The top row holds 13 to 18 and the bottom row holds 20 to 25, one wh-tall strip each.
        // Button 19 is not placed.
        PlaceButtonList(buttonsSet.subList(13,19),0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight()-wh);
        PlaceButtonList(buttonsSet.subList(20,26),0,canvas.getHeight()-wh,canvas.getWidth(),canvas.getHeight());

        // Buttons 14 to 18 get values 1 to 5, and 20 to 23 get 6 to 9.
        for (int i = 1; i < 6; i++) {
            buttonsSet.get(13 + i ).value = i;
        }
        for (int i = 1; i < 5; i++) {
            buttonsSet.get(19 + i ).value = i+5;
        }
        buttonsSet.get(24).value = 0;

        // buttonList becomes a copy, so clearing or filling it later leaves buttonsSet whole.
        buttonList = new ArrayList<Button>(buttonsSet.subList(13,31));
    }

    /**
     * newList holds 28, 1 to 9, 0 and 29. The top row is 28 and 1 to 5, and the bottom row is 6 to
     * 9, 0 and 29.
     */
    public void PlaceMainButtons2(Canvas canvas){
        List<Button> newList = new ArrayList<Button>();
        float wh = canvas.getWidth()*0.33f*0.33f;

        buttonsSet.get(28).weight = 0.66f;
        buttonsSet.get(29).weight = 0.66f;

        newList.add(buttonsSet.get(28));
        newList.addAll(buttonsSet.subList(1,10));
        newList.add(buttonsSet.get(0));
        newList.add(buttonsSet.get(29));

        PlaceButtonList(newList.subList(0,6),0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight()-wh);
        PlaceButtonList(newList.subList(6,12),0,canvas.getHeight()-wh,canvas.getWidth(),canvas.getHeight());
    }

    /**
     * tempList is created only by the Pad(MainActivity) and Pad(App, Set, MainActivity)
     * constructors, so this method and the others that use it need a Pad built one of those ways.
     */
    public void PlaceMainButtons(Canvas canvas){
        tempList.clear();

        // Bands here depend on bH, so this method needs bH from ReturnH first.
        float wh = 0.33f*bH;

        // The bottom-row weights add up to 1.0: four buttons at 0.2, then spacer 0.05, button 0 at
        // 0.1 and spacer 0.05.
        buttonsSet.get(28).weight = 0.2f;
        buttonsSet.get(29).weight = 0.2f;
        buttonsSet.get(24).weight = 0.2f;
        buttonsSet.get(45).weight = 0.2f;
        buttonsSet.get(0).weight = 0.1f;

        tempButton1.weight = 0.15f;
        tempButton2.weight = 0.15f;
        tempButton3.weight = 0.05f;
        tempButton4.weight = 0.05f;

        // tempList holds 18 entries: spacer, 1 to 9, spacer (top row, 11 entries), then 28, 29,
        // 45, 24, spacer, 0, spacer (bottom row, 7 entries).
        tempList.add(tempButton1);
        tempList.addAll(buttonsSet.subList(1,10));
        tempList.add(tempButton2);
        tempList.add(buttonsSet.get(28));
        tempList.add(buttonsSet.get(29));
        tempList.add(buttonsSet.get(45));
        tempList.add(buttonsSet.get(24));
        tempList.add(tempButton3);
        tempList.add(buttonsSet.get(0));
        tempList.add(tempButton4);

        // With width 1080 the bottom row gives x values 0, 216, 432, 648, 864, 918 and 1026.
        // Button 0 is 108 wide, between two 54-wide spacers.
        PlaceButtonList(tempList.subList(0,11),0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight()-wh);
        PlaceButtonList(tempList.subList(11,18),0,canvas.getHeight()-wh,canvas.getWidth(),canvas.getHeight());
    }

    /**
     * Lays out the top bar from y 0 to 0.33*bH. It reuses tempButton3 as a right-edge spacer and
     * resets its weight after PlaceMainButtons.
     */
    public void PlaceToolBarButtons(Canvas canvas){
        float wh = 0.33f*bH;

        tempList.clear();

        tempList.add(buttonsSet.get(32));
        tempList.add(buttonsSet.get(33));
        tempList.add(buttonsSet.get(34));
        tempList.add(buttonsSet.get(21));
        tempList.add(buttonsSet.get(22));
        tempList.add(tempButton3);

        // The weights add up to 1.0. With width 1080, button 32 is 329 wide at x 0 and button 34
        // starts at 437 and is 410 wide.
        buttonsSet.get(32).weight = 0.305f;
        buttonsSet.get(33).weight = 0.1f;
        buttonsSet.get(34).weight = 0.38f;
        buttonsSet.get(21).weight = 0.1f;
        buttonsSet.get(22).weight = 0.1f;
        tempButton3.weight = 0.015f;

        PlaceButtonList(tempList,0,0,canvas.getWidth(),wh);
    }

    /**
     * Places three trios in the same band, from height-2wh to height-0.1wh (1.9wh tall).
     * Visibility decides which trio shows. Buttons 27, 36, 26, 25, 37, 23 and 38 keep the weights
     * they already hold.
     */
    public void PlaceHelpButtons(Canvas canvas){
        float wh = 0.33f*bH;

        tempList.clear();

        tempButton1.weight = 1f;
        tempButton2.weight = 1f;

        tempList.add(tempButton1);
        tempList.add(tempButton2);
        tempList.add(buttonsSet.get(27));

        PlaceButtonList(tempList,0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight()-wh*0.1f);


        tempList.clear();

        tempList.add(buttonsSet.get(36));
        tempList.add(buttonsSet.get(26));
        tempList.add(buttonsSet.get(25));


        // Button 25's weight may be 0.66 if PlaceFigureButtons ran before this.
        PlaceButtonList(tempList,0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight()-wh*0.1f);

        tempList.clear();

        tempList.add(buttonsSet.get(37));
        tempList.add(buttonsSet.get(23));
        tempList.add(buttonsSet.get(38));

        PlaceButtonList(tempList,0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight()-wh*0.1f);
    }

    /**
     * A spacer of weight 1, buttons 10 to 14, and button 30 at weight 1 share a band 0.75wh tall.
     */
    public void PlaceStarButtons(Canvas canvas){

        float wh = canvas.getWidth()*0.33f*0.33f;
        List<Button> newList = new ArrayList<Button>();

        tempButton1.weight = 1f;
        newList.add(tempButton1);

        for (int i = 10; i < 15; i++) {
            newList.add(buttonsSet.get(i));
        }

        buttonsSet.get(30).weight = 1f;
        newList.add(buttonsSet.get(30));

        PlaceButtonList(newList,0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight()-wh*1.25f);
    }

    /**
     * Both pack trios, 15 to 17 and 18 to 20, fill the same 1.15wh band at the bottom.
     * DisplayPacksSet shows only one of them.
     */
    public void PlacePackButtons(Canvas canvas){
        float wh = canvas.getWidth()*0.33f*0.33f;
        List<Button> newList = new ArrayList<Button>();

        for (int i = 15; i < 18; i++) {
            newList.add(buttonsSet.get(i));
        }
        PlaceButtonList(newList,0,canvas.getHeight()-wh*1.15f,canvas.getWidth(),canvas.getHeight());

        newList = new ArrayList<Button>();

        for (int i = 18; i < 21; i++) {
            newList.add(buttonsSet.get(i));
        }
        PlaceButtonList(newList,0,canvas.getHeight()-wh*1.15f,canvas.getWidth(),canvas.getHeight());
    }

    public void PlaceCentralButton(Canvas canvas){

        // Integer division comes before the 0.95 factor. For 1080x1920: min(154, 1740/9=193)*0.95
        // gives 146. centralX is 540 and centralY is 870+30=900.
        int unitSize = (int) (Math.min(canvas.getWidth() / 7, (canvas.getHeight()-canvas.getWidth() / 6) / 9) * 0.95f);
        int centralX = canvas.getWidth() / 2;
        int centralY = (canvas.getHeight()-canvas.getWidth() / 6) / 2+canvas.getWidth() / 36;

        int horizontal = 2 * unitSize;
        int extra = (int) (unitSize*0.95f);

        // For that canvas button 39 becomes 292 by 138 at (394, 831), centred on the point above.
        buttonsSet.get(39).w = horizontal;
        buttonsSet.get(39).h = extra;

        buttonsSet.get(39).tlcX = centralX-horizontal/2;
        buttonsSet.get(39).tlcY = centralY-extra/2;
    }

    public void PlaceCentralStars(Canvas canvas){

        int smallRadius = bH;
        // Same as PlaceCentralButton but with bH in place of width/6. For 1080x1920, bH is 534,
        // unitSize is 146, and the centre is (540, 871).
        int unitSize = (int) (Math.min(canvas.getWidth() / 7, (canvas.getHeight()-bH) / 9) * 0.95f);
        int centralX = canvas.getWidth() / 2;
        int centralY = (canvas.getHeight()-bH) / 2+bH/3;

        int horizontal = 3 * unitSize/2;
        int startX = centralX - horizontal;
        int endX = centralX + horizontal;

        // For that canvas the row spans x 321 to 759 and y 813 to 929. The 0.5 spacers pad stars
        // 10 to 14 at each end.
        int vertical = 8 * (unitSize/2);
        int extra = vertical/10;
        int startY = centralY - extra;
        int endY = centralY + extra;

        tempList.clear();

        tempButton1.weight = 0.5f;
        tempList.add(tempButton1);

        for (int i = 10; i < 15; i++) {
            tempList.add(buttonsSet.get(i));
        }

        tempButton2.weight = 0.5f;
        tempList.add(tempButton2);

        PlaceButtonList(tempList,startX,startY,endX,endY);
    }

    /**
     * The local endX is passed as the bottom edge, not a right edge. For 1080x1920 the first band
     * runs from y 960 to 1230 across the full width.
     */
    public void PlaceRateStars(Canvas canvas){
        int startX = 0;
        int startY = canvas.getHeight() / 2;
        int endX = canvas.getHeight() / 2 + canvas.getWidth()/4;

        tempList.clear();

        tempButton1.weight = 1f;
        tempList.add(tempButton1);

        for (int i = 40; i < 45; i++) {
            tempList.add(buttonsSet.get(i));
        }

        tempButton2.weight = 1f;
        tempList.add(tempButton2);

        // Buttons 40 to 44, with spacers of weight 1, share this band with 47 and 48 below.
        // DisplayToolBar shows one group or the other.
        PlaceButtonList(tempList,startX,startY,canvas.getWidth(),endX);

        // For 1080x1920 this band runs from y 690 to 780. The spacer of weight 8 pushes button 46
        // toward the right edge.
        startY = canvas.getHeight() / 2-canvas.getWidth()/4;
        endX = canvas.getHeight() / 2- canvas.getWidth()/4+canvas.getWidth()/12;

        tempList.clear();

        tempButton1.weight = 8f;
        tempList.add(tempButton1);

        tempList.add(buttonsSet.get(46));

        PlaceButtonList(tempList,startX,startY,canvas.getWidth(),endX);



        startY = canvas.getHeight() / 2;
        endX = canvas.getHeight() / 2 + canvas.getWidth()/4;

        tempList.clear();

        tempButton1.weight = 1f;
        tempList.add(tempButton1);

        tempList.add(buttonsSet.get(47));
        tempList.add(buttonsSet.get(48));

        tempButton2.weight = 1f;
        tempList.add(tempButton2);

        // tempButton1 and tempButton2 keep weight 1 after this call.
        PlaceButtonList(tempList,startX,startY,canvas.getWidth(),endX);
    }

    public void PlaceBigPackButtons(Canvas canvas){
        float wh = 0.33f*bH;

        tempList.clear();

        for (int i = 15; i < 18; i++) {
            tempList.add(buttonsSet.get(i));
        }
        // The band runs from height-2wh to the bottom edge. Both trios share it, as in
        // PlacePackButtons.
        PlaceButtonList(tempList,0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight());

        // buttonList is cleared and refilled here. It is always its own list, never a view of
        // buttonsSet.
        buttonList.clear();

        for (int i = 18; i < 21; i++) {
            buttonList.add(buttonsSet.get(i));
        }
        // After this, buttonList holds exactly buttons 18 to 20, and later readers of buttonList
        // see only them.
        PlaceButtonList(buttonList,0,canvas.getHeight()-wh*2,canvas.getWidth(),canvas.getHeight());
    }

    /**
     * Each call appends 49 new buttons with ids 0 to 48. A second call would add entries past
     * index 48 that the index-based methods never reach, though DisplayToolBar's loop still hides
     * them.
     */
    public void SetAllButtons(App app, Pad pad){
        for (int i = 0; i < 49; i++) {
            buttonsSet.add(new Button(i, app, pad));
        }
    }

    public void SetAllButtons(App app, Set set, Pad pad, MainActivity mainActivity){
        for (int i = 0; i < 49; i++) {
            buttonsSet.add(new Button(i, app, set,pad,mainActivity));
        }
    }

    /**
     * bH is computed first because the main, toolbar, help, big-pack and central-star layouts size
     * themselves from it. PlaceMainButtons also runs before PlaceToolBarButtons, which then sets
     * tempButton3's weight again.
     */
    public void PlaceAllButtons(Canvas canvas){
        bH = ReturnH(canvas);
        PlaceMainButtons(canvas);
        PlaceToolBarButtons(canvas);
        PlaceHelpButtons(canvas);
        PlaceBigPackButtons(canvas);
        PlaceCentralStars(canvas);
        PlaceRateStars(canvas);
        PlaceCentralButton(canvas);
    }

    /**
     * Starts from all buttons hidden, then shows the top bar and one of three groups in the middle
     * band. Button 45 stays hidden here.
     */
    public void DisplayToolBar(){

        for (int i = 0; i < buttonsSet.size(); i++) {
            buttonsSet.get(i).visible = false;
        }

        buttonsSet.get(32).visible = true;
        buttonsSet.get(33).visible = true;
        buttonsSet.get(34).visible = true;

        // Needs a non-empty packList. Any one of the five conditions is enough to show button 21.
        if(app.currentSet.packList.get(0).position > 199
                || app.currentSet.level == 2
                || app.currentSet.currentPack.id == 2
                || app.playerData.showStarredLevels
                || (app.currentSet.packList.get(0).position == 199 && app.currentSet.packList.get(0).currentGrid.complete)){
            buttonsSet.get(21).visible = true;
        }
        buttonsSet.get(22).visible = true;


        // Stars 10 to 14 show when neither panel flag is set. Otherwise 46 shows along with 40 to
        // 44 when the rate flag is set, or 47 and 48 when it is not.
        if (!app.currentSet.currentPack.displayRatePanel && !app.currentSet.currentPack.displayJoinCommunityPanel) {
            buttonsSet.get(10).visible = true;
            buttonsSet.get(11).visible = true;
            buttonsSet.get(12).visible = true;
            buttonsSet.get(13).visible = true;
            buttonsSet.get(14).visible = true;

            buttonsSet.get(40).visible = false;
            buttonsSet.get(41).visible = false;
            buttonsSet.get(42).visible = false;
            buttonsSet.get(43).visible = false;
            buttonsSet.get(44).visible = false;

            buttonsSet.get(46).visible = false;
            buttonsSet.get(47).visible = false;
            buttonsSet.get(48).visible = false;
        } else {
            buttonsSet.get(10).visible = false;
            buttonsSet.get(11).visible = false;
            buttonsSet.get(12).visible = false;
            buttonsSet.get(13).visible = false;
            buttonsSet.get(14).visible = false;

            if (app.currentSet.currentPack.displayRatePanel) {
                buttonsSet.get(40).visible = true;
                buttonsSet.get(41).visible = true;
                buttonsSet.get(42).visible = true;
                buttonsSet.get(43).visible = true;
                buttonsSet.get(44).visible = true;

                buttonsSet.get(47).visible = false;
                buttonsSet.get(48).visible = false;
            } else {
                buttonsSet.get(40).visible = false;
                buttonsSet.get(41).visible = false;
                buttonsSet.get(42).visible = false;
                buttonsSet.get(43).visible = false;
                buttonsSet.get(44).visible = false;

                buttonsSet.get(47).visible = true;
                buttonsSet.get(48).visible = true;
            }

            buttonsSet.get(46).visible = true;
        }
    }

    /**
     * Applies the same rules as DisplayToolBar without hiding everything first, so flags set
     * before the call stay on unless a rule here turns them off.
     */
    public void ShowToolBar(){

        buttonsSet.get(32).visible = true;
        buttonsSet.get(33).visible = true;
        buttonsSet.get(34).visible = true;

        if(app.currentSet.packList.get(0).position > 199
                || app.currentSet.level == 2
                || app.currentSet.currentPack.id == 2
                || app.playerData.showStarredLevels
                || (app.currentSet.packList.get(0).position == 199 && app.currentSet.packList.get(0).currentGrid.complete)){
            buttonsSet.get(21).visible = true;
        }
        buttonsSet.get(22).visible = true;


        if (!app.currentSet.currentPack.displayRatePanel && !app.currentSet.currentPack.displayJoinCommunityPanel) {
            buttonsSet.get(10).visible = true;
            buttonsSet.get(11).visible = true;
            buttonsSet.get(12).visible = true;
            buttonsSet.get(13).visible = true;
            buttonsSet.get(14).visible = true;

            buttonsSet.get(40).visible = false;
            buttonsSet.get(41).visible = false;
            buttonsSet.get(42).visible = false;
            buttonsSet.get(43).visible = false;
            buttonsSet.get(44).visible = false;

            buttonsSet.get(46).visible = false;
            buttonsSet.get(47).visible = false;
            buttonsSet.get(48).visible = false;
        } else {
            buttonsSet.get(10).visible = false;
            buttonsSet.get(11).visible = false;
            buttonsSet.get(12).visible = false;
            buttonsSet.get(13).visible = false;
            buttonsSet.get(14).visible = false;

            if (app.currentSet.currentPack.displayRatePanel) {
                buttonsSet.get(40).visible = true;
                buttonsSet.get(41).visible = true;
                buttonsSet.get(42).visible = true;
                buttonsSet.get(43).visible = true;
                buttonsSet.get(44).visible = true;
                buttonsSet.get(47).visible = false;
                buttonsSet.get(48).visible = false;
            } else {
                buttonsSet.get(40).visible = false;
                buttonsSet.get(41).visible = false;
                buttonsSet.get(42).visible = false;
                buttonsSet.get(43).visible = false;
                buttonsSet.get(44).visible = false;
                buttonsSet.get(47).visible = true;
                buttonsSet.get(48).visible = true;
            }

            buttonsSet.get(46).visible = true;
        }
    }

    /**
     * Shows the buttons laid out by PlaceMainButtons, on top of whatever the toolbar rules showed.
     */
    public void DisplayMainSet(){
        DisplayToolBar();

        for (int i = 0; i < 10; i++) {
            buttonsSet.get(i).visible = true;
        }
        buttonsSet.get(24).visible = true;

        buttonsSet.get(28).visible = true;
        buttonsSet.get(45).visible = true;

        buttonsSet.get(29).visible = true;

        id=1;
    }

    public void DisplayPlay(){
        DisplayToolBar();

        buttonsSet.get(23).visible = true;

        // Buttons 37, 23 and 38 are the third trio in the help band.
        buttonsSet.get(37).visible = !app.playerData.showStarredLevels;
        buttonsSet.get(38).visible = !app.playerData.noAds;

        id=4;
    }

    /**
     * true shows 36, 26 and 25 and sets id 3. false shows 36, 24 and 27 and sets id 5.
     */
    public void DisplayHelpSetButtons(boolean displayLevel0Button){
        DisplayToolBar();

        if (displayLevel0Button) {
            buttonsSet.get(36).visible = true;
            buttonsSet.get(26).visible = true;
            buttonsSet.get(25).visible = true;
        } else {
            buttonsSet.get(36).visible = true;
            buttonsSet.get(24).visible = true;
            buttonsSet.get(27).visible = true;
        }

        if (displayLevel0Button){
            id=3;
        } else {
            id=5;
        }
    }

    public void DisplayHelpSetButtons2(){
        DisplayToolBar();

        // Shows 24 and 27 without 36, and keeps id 3.
        buttonsSet.get(36).visible = false;
        buttonsSet.get(24).visible = true;
        buttonsSet.get(27).visible = true;
        buttonsSet.get(26).visible = false;
        buttonsSet.get(25).visible = false;

        id=3;
    }

    /**
     * Shows stars 10 to 14 even when the toolbar rules hid them for a panel. The flag then picks
     * one pack trio for the shared band.
     */
    public void DisplayPacksSet(boolean displayPack3){
        DisplayToolBar();

        for (int i = 10; i < 15; i++) {
            buttonsSet.get(i).visible = true;
        }
        if (displayPack3){
            for (int i = 18; i < 21; i++) {
                buttonsSet.get(i).visible = true;
            }
        } else {
            for (int i = 15; i < 18; i++) {
                buttonsSet.get(i).visible = true;
            }
        }
        buttonsSet.get(30).visible = false;

        id= 2;
    }

    /**
     * Only swaps 40 to 44 with 10 to 14. Every other flag stays as it was.
     */
    public void ShowRateStars(){
        for (int i = 40; i < 45; i++) {
            buttonsSet.get(i).visible = true;
        }
        for (int i = 10; i < 15; i++) {
            buttonsSet.get(i).visible = false;
        }
    }

    public void UnshowRateStars(){
        for (int i = 40; i < 45; i++) {
            buttonsSet.get(i).visible = false;
        }
        for (int i = 10; i < 15; i++) {
            buttonsSet.get(i).visible = true;
        }
    }

    /**
     * Only buttons 0 to 39 get the new set, so 40 to 48 keep the set they had.
     */
    public void SetCurrentSet(Set set){
        for (int i = 0; i < 40; i++) {
            buttonsSet.get(i).currentSet = set;
        }
    }

    public void AddBottomButton(Canvas canvas, List<Button> list){
        float wh = canvas.getWidth()*0.33f*0.33f;
        PlaceButtonList(buttonsSet.subList(13,16),0,canvas.getHeight()-wh,canvas.getWidth(),canvas.getHeight());

        // Each call appends 13 to 15 again, so repeated calls leave the same buttons in buttonList
        // more than once.
        buttonList.addAll(buttonsSet.subList(13,16));
    }

    /**
     * Width is divided by 7 as an integer before the multiplication by 9. A 1080x1920 canvas gives
     * max(360, 1920-1386) = 534, and 1080x1440 gives 360.
     */
    public int ReturnH(Canvas canvas){
        return Math.max(canvas.getWidth() / 3, canvas.getHeight() - canvas.getWidth() / 7 * 9);
    }
}
