/*
 * Models a 44-site number puzzle laid out on a 7-by-9 board, in which sites are joined into 20 row
 * and column segments that the player fills in. A grid is built either from a long JSON form that
 * carries coordinates and size, or from a short form that relies on a fixed layout table; both
 * constructors then build the segments and record a first undo snapshot. ValueAction, EraseAction
 * and EraseGrid change sites and push a per-site snapshot onto memory and an encoded code onto
 * actionMemory, and BackAction and ResetGrid walk those snapshots back. MarkSegments re-checks the
 * segments and ends in IsComplete, which grants time-decayed experience and records best times.
 * Saving stores the long JSON, cursor, time and action codes, and restoring replays the codes only
 * when the saved puzzle still matches the pack's puzzle.
 */
package com.zenmevik.playableElements;

import android.os.Bundle;

import com.zenmevik.App;
import com.zenmevik.LastHelper;
import com.zenmevik.playableElements.gridElements.Chronometer;
import com.zenmevik.playableElements.gridElements.Segment;
import com.zenmevik.playableElements.gridElements.Site;
import com.zenmevik.tools.GridData;
import com.zenmevik.tools.GridData2;
import com.zenmevik.tools.GridToJSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Grid {

    public int sizeX;
    public int sizeY;
    /**
     * The JSON this grid was built from. SetGridToJSON replaces it with the saved long-form JSON.
     */
    public String jSONdata;
    public Chronometer chrono;
    /**
     * Site that value and erase actions apply to. Null means nothing is selected, and the saved
     * state stores it as its position, or -1 when it is null.
     */
    public Site cursorSite = null;
    public Pack pack;
    public LastHelper lastHelper;
    public FirebaseAnalytics mFirebaseAnalytics;
    public int position;

    /**
     * Builds one Site per cell, row by row, with arguments computed from the cell index. Unlike
     * the JSON constructors, it creates no segments, chronometer, app link or undo snapshot, so
     * segmentList and memory stay empty and app and chrono stay null.
     */
    public Grid(int sX, int sY, boolean primitive) {
        sizeX = sX;
        sizeY = sY;
        siteList = new ArrayList<>();
        for (int y = 0; y < sizeY; y++) {
            for (int x = 0; x < sizeX; x++) {
                siteList.add(new Site(x, y, y * sizeY + x, (y * sizeY + x) % 10, primitive,
                        (y * sizeY + x) % 5, (y * sizeY + x) % 5, this));
            }
        }
    }

    /**
     * Reads the long JSON form. Its lists give x, y, target value, the two operators and the
     * primitive flag for each site, and size holds [sizeX, sizeY]. Each per-site list needs at
     * least 44 entries or get(i) throws. Field initializers, including the lists declared further
     * down, run before this body, so siteList and boughtList already exist here.
     */
    public Grid(String gridJSON, App app, Pack pack, int level) {
        Gson gson = new Gson();
        GridData game = gson.fromJson(gridJSON, GridData.class);
        jSONdata = gridJSON;
        for (int i = 0; i < 44; i++) {
            Site newSite = new Site();
            newSite.x = game.x.get(i);
            newSite.y = game.y.get(i);
            newSite.value = game.val.get(i);
            newSite.hOp = game.hOp.get(i);
            newSite.vOp = game.vOp.get(i);
            newSite.primitive = game.bool.get(i);
            // Each site's position equals its index in siteList. Action codes and the saved cursor
            // position depend on this.
            newSite.position = i;
            newSite.grid = this;
            siteList.add(newSite);
            // One not-bought marker per site, kept index-aligned with siteList for
            // SetBoughtPrimitives.
            boughtList.add(0);
        }
        this.app = app;
        sizeX = game.size.get(0);
        sizeY = game.size.get(1);
        // SetSegments reads fixed indices up to 43, so it must run after all 44 sites are added.
        // Save then stores the starting snapshot, which BackAction never pops because it needs
        // more than one entry.
        SetSegments();
        Save();
        chrono = new Chronometer(this,app,0);
        this.level = level;
        // -1 marks that no reward value has been restored yet. SetGridToJSON overwrites it from
        // saved state.
        savedRemainingExp = -1;
        this.pack = pack;
    }

    /**
     * Reads the short JSON form, which lists only values, operators and an integer primitive flag
     * per site. Coordinates and board size come from the fixed layout below instead of the JSON.
     */
    public Grid(String gridJSON, App app, Pack pack, int level, boolean shortFormat) {
        Gson gson = new Gson();
        GridData2 game = gson.fromJson(gridJSON, GridData2.class);
        jSONdata = gridJSON;
        for(int i = 0; i < 44; i++){
            Site newSite = new Site();
            // Fixed index-to-cell table on a 7-wide, 9-tall board. Rows 0, 3, 5 and 8 hold six
            // sites at x 0, 1, 2, 4, 5, 6. Rows 1 and 6 hold five sites at x 0, 2, 3, 4, 6. Rows 2
            // and 7 hold four sites at x 0, 2, 4, 6. Row 4 holds two sites at x 1 and 5, for 44 in
            // all. SetSegments' indices follow this order.
            switch(i){
                case 0:
                    newSite.x = 0;
                    newSite.y = 0;
                    break;
                case 1:
                    newSite.x = 1;
                    newSite.y = 0;
                    break;
                case 2:
                    newSite.x = 2;
                    newSite.y = 0;
                    break;
                case 3:
                    newSite.x = 4;
                    newSite.y = 0;
                    break;
                case 4:
                    newSite.x = 5;
                    newSite.y = 0;
                    break;
                case 5:
                    newSite.x = 6;
                    newSite.y = 0;
                    break;
                case 6:
                    newSite.x = 0;
                    newSite.y = 1;
                    break;
                case 7:
                    newSite.x = 2;
                    newSite.y = 1;
                    break;
                case 8:
                    newSite.x = 3;
                    newSite.y = 1;
                    break;
                case 9:
                    newSite.x = 4;
                    newSite.y = 1;
                    break;
                case 10:
                    newSite.x = 6;
                    newSite.y = 1;
                    break;
                case 11:
                    newSite.x = 0;
                    newSite.y = 2;
                    break;
                case 12:
                    newSite.x = 2;
                    newSite.y = 2;
                    break;
                case 13:
                    newSite.x = 4;
                    newSite.y = 2;
                    break;
                case 14:
                    newSite.x = 6;
                    newSite.y = 2;
                    break;
                case 15:
                    newSite.x = 0;
                    newSite.y = 3;
                    break;
                case 16:
                    newSite.x = 1;
                    newSite.y = 3;
                    break;
                case 17:
                    newSite.x = 2;
                    newSite.y = 3;
                    break;
                case 18:
                    newSite.x = 4;
                    newSite.y = 3;
                    break;
                case 19:
                    newSite.x = 5;
                    newSite.y = 3;
                    break;
                case 20:
                    newSite.x = 6;
                    newSite.y = 3;
                    break;
                case 21:
                    newSite.x = 1;
                    newSite.y = 4;
                    break;
                case 22:
                    newSite.x = 5;
                    newSite.y = 4;
                    break;
                case 23:
                    newSite.x = 0;
                    newSite.y = 5;
                    break;
                case 24:
                    newSite.x = 1;
                    newSite.y = 5;
                    break;
                case 25:
                    newSite.x = 2;
                    newSite.y = 5;
                    break;
                case 26:
                    newSite.x = 4;
                    newSite.y = 5;
                    break;
                case 27:
                    newSite.x = 5;
                    newSite.y = 5;
                    break;
                case 28:
                    newSite.x = 6;
                    newSite.y = 5;
                    break;
                case 29:
                    newSite.x = 0;
                    newSite.y = 6;
                    break;
                case 30:
                    newSite.x = 2;
                    newSite.y = 6;
                    break;
                case 31:
                    newSite.x = 3;
                    newSite.y = 6;
                    break;
                case 32:
                    newSite.x = 4;
                    newSite.y = 6;
                    break;
                case 33:
                    newSite.x = 6;
                    newSite.y = 6;
                    break;
                case 34:
                    newSite.x = 0;
                    newSite.y = 7;
                    break;
                case 35:
                    newSite.x = 2;
                    newSite.y = 7;
                    break;
                case 36:
                    newSite.x = 4;
                    newSite.y = 7;
                    break;
                case 37:
                    newSite.x = 6;
                    newSite.y = 7;
                    break;
                case 38:
                    newSite.x = 0;
                    newSite.y = 8;
                    break;
                case 39:
                    newSite.x = 1;
                    newSite.y = 8;
                    break;
                case 40:
                    newSite.x = 2;
                    newSite.y = 8;
                    break;
                case 41:
                    newSite.x = 4;
                    newSite.y = 8;
                    break;
                case 42:
                    newSite.x = 5;
                    newSite.y = 8;
                    break;
                case 43:
                    newSite.x = 6;
                    newSite.y = 8;
                    break;
            }
            newSite.value = game.val.get(i);
            newSite.hOp = game.hOp.get(i);
            newSite.vOp = game.vOp.get(i);
            // Only an exact 1 counts as primitive. ReturnJSONdata2 writes 1 or 0 for this list.
            newSite.primitive = game.bool.get(i) == 1;
            newSite.position = i;
            newSite.grid = this;
            siteList.add(newSite);
            boughtList.add(0);
        }
        this.app = app;
        // The size is fixed to match the table, whose x runs 0 to 6 and y runs 0 to 8.
        sizeX = 7;
        sizeY = 9;
        SetSegments();
        Save();
        chrono = new Chronometer(this,app,0);
        this.level = level;
        savedRemainingExp = -1;
        this.pack = pack;
    }
    /**
     * Writes the short form in siteList order with no coordinates or size. Reading it back through
     * the short-format constructor therefore assumes the sites are in the layout table's order.
     */
    public String ReturnJSONdata2(){
        GridData2 game = new GridData2();
        game.val = new ArrayList<>();
        game.hOp = new ArrayList<>();
        game.vOp = new ArrayList<>();
        game.bool = new ArrayList<>();
        for (int i = 0; i < siteList.size(); i++) {
            game.val.add(siteList.get(i).value);
            game.hOp.add(siteList.get(i).hOp);
            game.vOp.add(siteList.get(i).vOp);
            game.bool.add((siteList.get(i).primitive) ? 1 : 0);
        }
        return new Gson().toJson(game);
    }
    /**
     * Writes the long form that the four-argument constructor reads. Here bool holds booleans
     * rather than the 1/0 of the short form, and size is appended as [sizeX, sizeY] after the site
     * loop.
     */
    public String ReturnJSONdata(){
        GridData game = new GridData();
        game.x = new ArrayList<>();
        game.y = new ArrayList<>();
        game.val = new ArrayList<>();
        game.hOp = new ArrayList<>();
        game.vOp = new ArrayList<>();
        game.bool = new ArrayList<>();
        game.size = new ArrayList<>();
        for (int i = 0; i < siteList.size(); i++) {
            game.x.add(siteList.get(i).x);
            game.y.add(siteList.get(i).y);
            game.val.add(siteList.get(i).value);
            game.hOp.add(siteList.get(i).hOp);
            game.vOp.add(siteList.get(i).vOp);
            game.bool.add(siteList.get(i).primitive);
        }
        game.size.add(sizeX);
        game.size.add(sizeY);
        return new Gson().toJson(game);
    }

    /**
     * Nothing happens without a cursor, or when the site reports no change. A recorded change
     * pushes a snapshot and the code position * 12 + val, so val must stay within 0 to 9 to stay
     * distinct from the erase codes. For example, value 3 on site 7 gives 87, which
     * SetMemoryAction decodes as 87 / 12 = 7 and 87 % 12 = 3.
     */
    public void ValueAction(int val) {
        if (cursorSite != null){
            if (cursorSite.ValueAction(val)) {
                Save();
                actionMemory.add(cursorSite.position * 12 + val);
                // Lets the next IsComplete grant experience. Segments are not re-marked here, so
                // completion is only checked on a later MarkSegments call.
                valueAction = true;
            }
        }
    }

    public int ExpPoints() {
        return 0;
    }

    /**
     * Packs the progress that ReturnSavedJSON serializes. Both reward fields take the current
     * remainingExp. Elapsed time is cut to whole seconds by integer division: 12,345 ms is stored
     * as 12 and restores as 12,000 ms. The snapshot holds this grid's own actionMemory list
     * object, not a copy.
     */
    public GridToJSON ReturnGridToJSON(){
        GridToJSON memory = new GridToJSON();
        memory.savedRemainingExp = remainingExp;
        memory.remainingExp = remainingExp;
        memory.jSONdata = ReturnJSONdata();
        memory.elapsedTime = (int)chrono.ElapsedTime()/1000;
        if(cursorSite != null){
            memory.cursorSitePosition = cursorSite.position;
        } else {
            memory.cursorSitePosition = -1;
        }
        memory.actionMemory = actionMemory;
        return memory;
    }

    /**
     * Restores saved progress onto a grid built from the pack. The saved long JSON and the pack's
     * short-form entry become two throwaway grids. If they match, the action codes are replayed
     * and the cursor, time and reward come back. Otherwise the sites are reset to the pack's
     * puzzle and saved progress is not applied. Both paths then re-mark segments and clear hints.
     */
    public void SetGridToJSON(GridToJSON memory){
        jSONdata = memory.jSONdata;
        savedRemainingExp = memory.savedRemainingExp;
        // Built through the long-format constructor, so it gets its own segments, snapshot and
        // chronometer. Only its site and segment data are read below.
        Grid savedGrid = new Grid(jSONdata, app, pack, level);
        int pos = pack.position;
        // Pack grids are indexed by position modulo their count. For example, position 203 of 200
        // grids reads entry 3. This rebuilds the pack's reference grid in the fixed 44-site layout.
        Grid packGrid = new Grid(pack.jSONgrids.get(pos%pack.jSONgrids.size()), app, pack, level, true);
        if(IsEqual(savedGrid,packGrid)){
            // Replay runs through ValueAction, EraseAction and EraseGrid on this grid's current
            // sites. Those calls append to memory and actionMemory, rebuilding the undo history
            // one action at a time.
            SetMemoryAction(memory.actionMemory);
            if(memory.cursorSitePosition != -1){
                // The saved position indexes siteList directly. This works because each site's
                // position equals its index.
                cursorSite = siteList.get(memory.cursorSitePosition);
            } else {
                cursorSite = null;
            }
            chrono.elapsedTime = memory.elapsedTime*1000;
            remainingExp = memory.remainingExp;
            // Copying after the replay means the saved coordinates, values, operators and
            // primitive flags overwrite whatever the replay left, including primitive flags set by
            // IsComplete during the replay.
            for(int i = 0; i < siteList.size(); i++) {
                siteList.get(i).x = savedGrid.siteList.get(i).x;
                siteList.get(i).y = savedGrid.siteList.get(i).y;
                siteList.get(i).value = savedGrid.siteList.get(i).value;
                siteList.get(i).hOp = savedGrid.siteList.get(i).hOp;
                siteList.get(i).vOp = savedGrid.siteList.get(i).vOp;
                siteList.get(i).primitive = savedGrid.siteList.get(i).primitive;
            }
            // Operators are matched by segment index, which relies on both grids building segments
            // in the same SetSegments order.
            for(int i = 0; i < segmentList.size(); i++){
                segmentList.get(i).operator = savedGrid.segmentList.get(i).operator;
            }
        } else {
            // The saved puzzle differs from the pack's, so only the pack's site and segment data
            // are copied. Strains, cursor, time and reward are left as they were.
            for(int i = 0; i < siteList.size(); i++) {
                siteList.get(i).x = packGrid.siteList.get(i).x;
                siteList.get(i).y = packGrid.siteList.get(i).y;
                siteList.get(i).value = packGrid.siteList.get(i).value;
                siteList.get(i).hOp = packGrid.siteList.get(i).hOp;
                siteList.get(i).vOp = packGrid.siteList.get(i).vOp;
                siteList.get(i).primitive = packGrid.siteList.get(i).primitive;
            }
            for(int i = 0; i < segmentList.size(); i++){
                segmentList.get(i).operator = packGrid.segmentList.get(i).operator;
            }
        }
        MarkSegments();
        // EraseHelp clears help and almostWrong on every site, including any hints that
        // MarkSegments just set for the tutorial puzzles.
        EraseHelp();

        // Outside the first tutorial puzzle (set level 1, pack id 1, position 0), the single empty
        // site left, if there is one, gets the last-site hint. A grid restored already complete
        // also has justComplete cleared.
        if(!(((app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0)))) {

            int lastSite = ReturnLastSitePosition();
            if (lastSite != -1) {
                siteList.get(lastSite).lastHelp = true;
            }

            if(complete)
                justComplete = false;

        }

        // Resetting the grid-level flag lets AlmostWrongEvent log again after a restore.
        almostWrong = false;

    }

    /**
     * Loops over this grid's own site and segment counts, so both arguments need at least that
     * many of each. Coordinates, values, operators and segment operators must be equal. For the
     * primitive flag, only g1 false with g2 true fails, so a primitive site in g1 matches either
     * state in g2.
     */
    public boolean IsEqual(Grid g1, Grid g2){
        for(int i = 0; i < siteList.size(); i++) {
            if(g1.siteList.get(i).x != g2.siteList.get(i).x){
                return false;
            }
            if(g1.siteList.get(i).y != g2.siteList.get(i).y){
                return false;
            }
            if(g1.siteList.get(i).value != g2.siteList.get(i).value){
                return false;
            }
            if(g1.siteList.get(i).hOp != g2.siteList.get(i).hOp){
                return false;
            }
            if(g1.siteList.get(i).vOp != g2.siteList.get(i).vOp){
                return false;
            }
            if(!g1.siteList.get(i).primitive && g2.siteList.get(i).primitive){
                return false;
            }
        }
        for(int i = 0; i < segmentList.size(); i++){
            if(g1.segmentList.get(i).operator != g2.segmentList.get(i).operator){
                return false;
            }
        }
        return true;
    }

    public String ReturnSavedJSON(){
        Gson gson = new Gson();
        return gson.toJson(ReturnGridToJSON());
    }

    /**
     * Gson builds a fresh GridToJSON, so the action list being replayed is a separate object from
     * this grid's actionMemory.
     */
    public void RestoreJSON(String savedMemoryJSON){
        Gson gson = new Gson();
        GridToJSON memory = gson.fromJson(savedMemoryJSON,GridToJSON.class);
        SetGridToJSON(memory);
    }

    /**
     * Clears all wrong flags in a pass of their own before any segment is marked. Site 0, for
     * example, sits in both the first row segment and the first column segment, so clearing inside
     * the marking loop would reset a site after an earlier segment had been marked.
     */
    public void MarkSegments(){
        for(int i = 0; i < segmentList.size(); i++) {
            segmentList.get(i).wrong = false;
            for(int j = 0; j < segmentList.get(i).siteList.size(); j++){
                segmentList.get(i).siteList.get(j).wrong = false;
            }
        }
        for(int i = 0; i < segmentList.size(); i++) {
            segmentList.get(i).MarkSegment();
        }
        // The three tutorial puzzles are pack id 1, position 0, at pack levels 1, 2 and 3. Each
        // one recomputes its highlighted sites on every re-mark.
        if (app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 1 &&
                app.currentSet.currentPack.id == 1) {
            TutorialHelpMark();
        }
        if (app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 2 &&
                app.currentSet.currentPack.id == 1) {
            SecondTutorialHelpMark_v2();
        }
        if (app.currentSet.currentPack.position == 0 && app.currentSet.currentPack.level == 3 &&
                app.currentSet.currentPack.id == 1) {
            ThirdTutorialHelpMark();
        }
        // Completion is checked on every re-mark, which is why IsComplete grants experience only
        // when valueAction is set.
        IsComplete();
    }

    /**
     * Does the same clearing as the first pass of MarkSegments, but marks nothing afterwards.
     */
    public void UnmarkSegments(){
        for(int i = 0; i < segmentList.size(); i++) {
            segmentList.get(i).wrong = false;
            for(int j = 0; j < segmentList.get(i).siteList.size(); j++){
                segmentList.get(i).siteList.get(j).wrong = false;
            }
        }
    }

    /**
     * Drops the highlight from any hinted site whose entered Value() now equals its target value.
     * Other sites' flags are untouched.
     */
    public void UpdateHelp(){
        for(int i = 0; i < siteList.size(); i++){
            if(siteList.get(i).help){
                if(siteList.get(i).Value() == siteList.get(i).value){
                    siteList.get(i).help = false;
                }
            }
        }
    }

    /**
     * Set by IsComplete on every check, and true only while every site holds its target value.
     */
    public boolean complete = false;
    public boolean justComplete = true;
    public boolean playClicked = false;

    /**
     * Undo is disabled on the first tutorial puzzle. Segments are re-marked even when there is
     * nothing to undo.
     */
    public void BackAction(){
        if(((app.currentSet.level == 1 && app.currentSet.currentPack.id == 1 && app.currentSet.currentPack.position == 0))) {
            return;
        }
        // Restores the snapshot before the latest one, then drops the latest snapshot and its
        // action code. Requiring more than one entry keeps the starting snapshot. Along the paths
        // in this class, memory holds exactly one more entry than actionMemory, so both removals
        // stay in step.
        if (memory.size() > 1) {
            cursorSite = null;
            SetMemory(memory.get(memory.size() - 2));
            memory.remove(memory.size() - 1);
            actionMemory.remove(actionMemory.size()-1);
        }
        MarkSegments();
    }

    /**
     * Rebuilds both strain lists of every site from one snapshot entry. Afterwards strains and
     * orderedStrains hold the same order. The snapshot needs an entry for each index in siteList.
     */
    public void SetMemory(List<List<Integer>> saveList){
        for(int i = 0; i < siteList.size(); i++){
            siteList.get(i).strains = new ArrayList<Integer>();
            siteList.get(i).orderedStrains = new ArrayList<Integer>();
            for(int j = 0; j < saveList.get(i).size(); j++){
                siteList.get(i).strains.add(saveList.get(i).get(j));
                siteList.get(i).orderedStrains.add(saveList.get(i).get(j));
            }
        }
    }

    /**
     * Undo stack of per-site strain snapshots. The first entry comes from the JSON constructors,
     * and every recorded action adds one more.
     */
    public List<List<List<Integer>>> memory = new ArrayList<>();
    /**
     * Encoded action log used to replay progress after a restore. Each code is site position * 12
     * + action.
     */
    public List<Integer> actionMemory = new ArrayList<>();

    /**
     * Copies each site's orderedStrains into new lists, so later edits to a site do not change
     * snapshots already on the stack.
     */
    public void Save(){
        List<List<Integer>> saveList = new ArrayList<>();;
        for(int i = 0; i < siteList.size(); i++){
            List<Integer> newList = new ArrayList<>();
            for(int j = 0; j < siteList.get(i).orderedStrains.size(); j++){
                newList.add(siteList.get(i).orderedStrains.get(j));
            }
            saveList.add(newList);
        }
        memory.add(saveList);
    }

    /**
     * Records an erase only when the cursor site holds strains, using code 12 * position + 10. For
     * example, erasing site 5 logs 70. Segments are re-marked either way.
     */
    public void EraseAction(){
        if(cursorSite != null) {
            if ( cursorSite.strains.size() > 0 ){
                cursorSite.strains = new ArrayList<>();
                cursorSite.orderedStrains = new ArrayList<>();
                Save();
                actionMemory.add(12*cursorSite.position + 10);
            }
        }
        MarkSegments();
    }

    /**
     * When true, IsComplete still adds the reward but leaves best times alone.
     */
    public boolean forcedSolution = false;

    public boolean almostWrong = false;

    /**
     * Returns false at the first site whose entered Value() differs from its target value.
     */
    public boolean IsComplete(){
        for(int i = 0; i < siteList.size(); i++){
            if(siteList.get(i).Value() != siteList.get(i).value){
                complete = false;
                return false;
            }
        }
        // Once solved, every site becomes primitive and the selection is cleared.
        for(int i = 0; i < siteList.size(); i++){
            siteList.get(i).primitive = true;
        }
        cursorSite = null;
        complete = true;
        // The reward is granted once per solving change: clearing valueAction stops later re-marks
        // from adding remainingExp again.
        if(valueAction) {
            app.playerData.exp += remainingExp;
            valueAction = false;
            if(!forcedSolution) {
                int elapsed = (int) (chrono.ElapsedTime() / 1000);
                // Best times are indexed by position modulo 200, so position 203 uses slot 3.
                int bestTime = app.currentSet.currentPack.bestTimes.get(app.currentSet.currentPack.position % 200);
                // -1 means no best time is stored yet, so the first completion always records its
                // time.
                if(elapsed < bestTime || bestTime == -1){
                    app.currentSet.currentPack.bestTimes.set(app.currentSet.currentPack.position % 200, elapsed);
                }
            }
        }
       return true;
    }

    /**
     * Holds 44 sites after either JSON constructor, in the layout table's order, with each index
     * equal to the site's position.
     */
    public List<Site> siteList = new ArrayList<>();

    /**
     * One entry per site. An entry of 1 marks a site that SetBoughtPrimitives makes primitive.
     */
    public List<Integer> boughtList = new ArrayList<>();

    /**
     * Builds 20 segments from fixed site indices. The ten with false are rows of three sites; for
     * example, indices 0, 1, 2 sit at (0,0), (1,0), (2,0). The ten with true are columns; for
     * example, 0, 6, 11, 15 run down x = 0 from y = 0 to y = 3. Calling it twice would append a
     * second set.
     */
    public void SetSegments(){
        segmentList.add(new Segment( siteList.get(0), siteList.get(1), siteList.get(2), null, false));
        segmentList.add(new Segment( siteList.get(3), siteList.get(4), siteList.get(5), null, false));
        segmentList.add(new Segment( siteList.get(7), siteList.get(8), siteList.get(9), null, false));
        segmentList.add(new Segment( siteList.get(15), siteList.get(16), siteList.get(17), null, false));
        segmentList.add(new Segment( siteList.get(18), siteList.get(19), siteList.get(20), null, false));
        segmentList.add(new Segment( siteList.get(23), siteList.get(24), siteList.get(25), null, false));
        segmentList.add(new Segment( siteList.get(26), siteList.get(27), siteList.get(28), null, false));
        segmentList.add(new Segment( siteList.get(30), siteList.get(31), siteList.get(32), null, false));
        segmentList.add(new Segment( siteList.get(38), siteList.get(39), siteList.get(40), null, false));
        segmentList.add(new Segment( siteList.get(41), siteList.get(42), siteList.get(43), null, false));
        segmentList.add(new Segment( siteList.get(0), siteList.get(6), siteList.get(11), siteList.get(15), true));
        segmentList.add(new Segment( siteList.get(2), siteList.get(7), siteList.get(12), siteList.get(17), true));
        segmentList.add(new Segment( siteList.get(3), siteList.get(9), siteList.get(13), siteList.get(18), true));
        segmentList.add(new Segment( siteList.get(5), siteList.get(10), siteList.get(14), siteList.get(20), true));
        // These two columns have three sites, so the fourth slot is null.
        segmentList.add(new Segment( siteList.get(16), siteList.get(21), siteList.get(24), null, true));
        segmentList.add(new Segment( siteList.get(19), siteList.get(22), siteList.get(27), null, true));
        segmentList.add(new Segment( siteList.get(23), siteList.get(29), siteList.get(34), siteList.get(38), true));
        segmentList.add(new Segment( siteList.get(25), siteList.get(30), siteList.get(35), siteList.get(40), true));
        segmentList.add(new Segment( siteList.get(26), siteList.get(32), siteList.get(36), siteList.get(41), true));
        segmentList.add(new Segment( siteList.get(28), siteList.get(33), siteList.get(37), siteList.get(43), true));
    }

    public List<Segment> segmentList = new ArrayList<>();

    public boolean lastHelp = false;

    /**
     * Reward granted at completion. SetRemainingExp recomputes it from elapsed time.
     */
    public int remainingExp = 100;
    /**
     * -1 until a saved value is restored. ReturnGridToJSON fills it from remainingExp.
     */
    public int savedRemainingExp = -1;
    public int groundExp = 0;
    /**
     * Overwritten by SetRemainingExp with the level's maximum.
     */
    public int maxExp = 20;
    public float alpha = 0.995f;

    /**
     * Levels other than 2 to 5 keep the level 1 values. timeConstant is in seconds, so the reward
     * falls to about 37% of maxE after timeConstant seconds.
     */
    public void SetRemainingExp(){
        int maxE = 100;
        double timeConstant = 170;
        switch(level){
            case 2:
                maxE = 200;
                timeConstant = 350;
                break;
            case 3:
                maxE = 300;
                timeConstant = 710;
                break;
            case 4:
                maxE = 400;
                timeConstant = 1450;
                break;
            case 5:
                maxE = 500;
                timeConstant = 3000;
                break;
        }

        // Experience decays exponentially with elapsed time, floored at a tenth of the maximum
        switch(app.currentSet.currentPack.unlockState){
            // The switch has only a default branch, so every unlockState value takes this formula.
            default:
                maxExp = maxE;
                // Worked example for level 1 (maxE 100, timeConstant 170) after 170 s: 100 * e^-1
                // is about 36.8, truncated to 36, plus 1 gives 37. After 0 s it gives 101, so the
                // start value is one above maxE.
                remainingExp = (int) (maxE * Math.exp( -chrono.ElapsedTime() * 0.001 * Math.pow(timeConstant, -1)))+1;
                // For level 1 the floor is 10. It takes over once 100 * e^(-t/170) drops below 9,
                // at about 409 s.
                remainingExp = Math.max(remainingExp, maxE/10);
                break;
        }
    }

    /**
     * Chooses the maximum reward and time constant in SetRemainingExp. Values outside 2 to 5 use
     * the level 1 settings.
     */
    public int level = 0;

    /**
     * Marks as primitive every site whose boughtList entry is 1. Entries of 0 leave the flag as it
     * is.
     */
    public void SetBoughtPrimitives(){
        for(int i = 0; i < boughtList.size(); i++){
            if(boughtList.get(i) == 1){
                siteList.get(i).primitive = true;
            }
        }
    }

    public boolean valueAction = false;

    /**
     * Erases all 44 sites and records the result as one undo step.
     */
    public void EraseGrid(){
        for(int i = 0; i < 44; i++){
            siteList.get(i).EraseSite();
        }
        Save();
        // Code 11 decodes to site 0 and action 11, so it never clashes with a per-site code.
        actionMemory.add(11);
        MarkSegments();
    }

    /**
     * Restores each earlier snapshot in turn until only the starting one is left, so all sites
     * return to their starting strains.
     */
    public void ResetGrid(){
        cursorSite = null;
        while(memory.size() > 1){
            SetMemory(memory.get(memory.size()-2));
            memory.remove(memory.size()-1);
        }
        // Emptied to match the single remaining snapshot. Segments are not re-marked here.
        actionMemory = new ArrayList<Integer>();
    }

    // Each entry encodes site position * 12 + action (0-9 value, 10 erase site, 11 erase grid)
    public void SetMemoryAction(List<Integer> actions) {
        for(int i = 0; i < actions.size(); i++){
            int sitePosition = actions.get(i) / 12;
            int action = actions.get(i) % 12;
            // Every code moves the cursor first, so an erase-grid code (11) also selects site 0,
            // because 11 / 12 is 0.
            cursorSite = siteList.get(sitePosition);
            if(action < 10){
                ValueAction(action);
            }
            if(action == 10){
                EraseAction();
            }
            if(action == 11){
                EraseGrid();
            }
        }
        // Replayed entries were rewarded when first made, so the restored grid earns nothing again.
        valueAction = false;
    }

    /**
     * True while any site shows a hint or the last-site hint.
     */
    public boolean HelpSpotted(){
        for(int i = 0; i < siteList.size(); i++){
            if(siteList.get(i).help || siteList.get(i).lastHelp){
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves lastHelp alone; EraseLastHelp clears that separately.
     */
    public void EraseHelp(){
        for(int i = 0; i < siteList.size(); i++){
            siteList.get(i).help = false;
            siteList.get(i).almostWrong = false;
        }
    }

    /**
     * Clears the grid-level flag and every site's last-site hint.
     */
    public void EraseLastHelp(){
        lastHelp = false;
        for(int i = 0; i < siteList.size(); i++){
            siteList.get(i).lastHelp = false;
        }
    }

    public boolean rateImpressionSent = false;


    /**
     * Highlights site 7 only while its Value() is -1, the value ReturnLastSitePosition counts as
     * an unfilled site.
     */
    public void ThirdTutorialHelpMark(){
        if(siteList.get(7).Value() == -1){
            EraseHelp();
            siteList.get(7).help = true;
        } else {
            EraseHelp();
        }
    }

    /**
     * Once sites 0 and 15, the ends of the first column segment, are correct, it may hint site 3
     * (when 9 is correct and 3 is empty) and site 38 (when 23 is correct and 38 is empty); both
     * hints can show at once. Until then, the whole first column segment is highlighted.
     */
    public void SecondTutorialHelpMark_v2(){
        if (siteList.get(0).Value() == siteList.get(0).value && siteList.get(15).Value() == siteList.get(15).value) {
            EraseHelp();
            if (siteList.get(9).Value() == siteList.get(9).value &&
                    siteList.get(3).Value() == -1) {
                siteList.get(3).help = true;
            }
            if (siteList.get(23).Value() == siteList.get(23).value &&
                    siteList.get(38).Value() == -1) {
                siteList.get(38).help = true;
            }
        } else {
            EraseHelp();
            siteList.get(0).help = true;
            siteList.get(6).help = true;
            siteList.get(11).help = true;
            siteList.get(15).help = true;
        }
    }

    /**
     * Like the v2 variant, but it sets at most one follow-up hint, and the first matching test
     * wins.
     */
    public void SecondTutorialHelpMark(){
        if (siteList.get(0).Value() == siteList.get(0).value && siteList.get(15).Value() == siteList.get(15).value) {
            EraseHelp();
            if (siteList.get(2).Value() == siteList.get(2).value &&
                    siteList.get(7).Value() == -1) {
                EraseHelp();
                siteList.get(7).help = true;
            } else if(siteList.get(2).Value() == siteList.get(2).value &&
                    siteList.get(7).Value() == -1) {
                EraseHelp();
                siteList.get(7).help = true;
            } else if(siteList.get(25).Value() == siteList.get(25).value &&
                    siteList.get(40).Value() == -1){
                EraseHelp();
                siteList.get(40).help = true;
            }
        } else {
            EraseHelp();
            siteList.get(0).help = true;
            siteList.get(6).help = true;
            siteList.get(11).help = true;
            siteList.get(15).help = true;
        }
    }

    /**
     * Walks the first tutorial as a chain of checks. Each correct step logs the next step number.
     * The first unmet step highlights the sites of the matching segment, for example 0, 1, 2 at
     * the start. Step 0 never logs, because tuto_step starts at 0 and only larger steps are sent.
     */
    public void TutorialHelpMark() {
        TutorialEvent(0);
        if (siteList.get(2).Value() == siteList.get(2).value) {
            TutorialEvent(1);
            if (siteList.get(7).Value() == siteList.get(7).value) {
                TutorialEvent(2);
                if (siteList.get(9).Value() == siteList.get(9).value) {
                    TutorialEvent(3);
                    if (siteList.get(3).Value() == siteList.get(3).value) {
                        TutorialEvent(4);
                        if (siteList.get(5).Value() == siteList.get(5).value) {
                            TutorialEvent(5);
                            if (siteList.get(14).Value() == siteList.get(14).value &&
                                    siteList.get(20).Value() == siteList.get(20).value) {
                                TutorialEvent(6);
                                if (siteList.get(19).Value() == siteList.get(19).value) {
                                    TutorialEvent(7);
                                    if (siteList.get(27).Value() == siteList.get(27).value) {
                                        TutorialEvent(8);
                                        if (siteList.get(24).Value() == siteList.get(24).value) {
                                            TutorialEvent(9);
                                            if (siteList.get(23).Value() == siteList.get(23).value) {
                                                TutorialEvent(10);
                                                if (siteList.get(34).Value() == siteList.get(34).value &&
                                                        siteList.get(38).Value() == siteList.get(38).value) {
                                                    TutorialEvent(11);
                                                    if (siteList.get(40).Value() == siteList.get(40).value) {
                                                        TutorialEvent(12);
                                                        if (siteList.get(30).Value() == siteList.get(30).value) {
                                                            TutorialEvent(13);
                                                            if (siteList.get(32).Value() == siteList.get(32).value) {
                                                                TutorialEvent(14);
                                                                if (siteList.get(26).Value() == siteList.get(26).value &&
                                                                        siteList.get(41).Value() == siteList.get(41).value) {
                                                                    TutorialEvent(15);
                                                                    if (siteList.get(28).Value() == siteList.get(28).value) {
                                                                        TutorialEvent(16);
                                                                        if (siteList.get(33).Value() == siteList.get(33).value &&
                                                                                siteList.get(43).Value() == siteList.get(43).value) {
                                                                            TutorialEvent(17);
                                                                            if (siteList.get(42).Value() == siteList.get(42).value) {
                                                                                TutorialEvent(18);
                                                                                EraseHelp();
                                                                            } else {
                                                                                EraseHelp();
                                                                                siteList.get(41).help = true;
                                                                                siteList.get(42).help = true;
                                                                                siteList.get(43).help = true;
                                                                            }
                                                                        } else {
                                                                            EraseHelp();
                                                                            siteList.get(28).help = true;
                                                                            siteList.get(33).help = true;
                                                                            siteList.get(37).help = true;
                                                                            siteList.get(43).help = true;
                                                                            // A 1 in site 43 is treated as the near-miss case:
                                                                            // after the event is logged, the last row segment is
                                                                            // flagged almostWrong and only site 33 stays
                                                                            // highlighted.
                                                                            if(siteList.get(43).Value() == 1){
                                                                                AlmostWrongEvent();
                                                                                EraseHelp();
                                                                                siteList.get(43).almostWrong = true;
                                                                                siteList.get(42).almostWrong = true;
                                                                                siteList.get(41).almostWrong = true;
                                                                                almostWrong = true;
                                                                                siteList.get(33).help = true;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        EraseHelp();
                                                                        siteList.get(26).help = true;
                                                                        siteList.get(27).help = true;
                                                                        siteList.get(28).help = true;
                                                                    }
                                                                } else {
                                                                    EraseHelp();
                                                                    siteList.get(26).help = true;
                                                                    siteList.get(32).help = true;
                                                                    siteList.get(36).help = true;
                                                                    siteList.get(41).help = true;
                                                                }
                                                            } else {
                                                                EraseHelp();
                                                                siteList.get(30).help = true;
                                                                siteList.get(31).help = true;
                                                                siteList.get(32).help = true;
                                                            }
                                                        } else {
                                                            EraseHelp();
                                                            siteList.get(25).help = true;
                                                            siteList.get(30).help = true;
                                                            siteList.get(35).help = true;
                                                            siteList.get(40).help = true;
                                                        }
                                                    } else {
                                                        EraseHelp();
                                                        siteList.get(38).help = true;
                                                        siteList.get(39).help = true;
                                                        siteList.get(40).help = true;
                                                    }
                                                } else {
                                                    EraseHelp();
                                                    siteList.get(23).help = true;
                                                    siteList.get(29).help = true;
                                                    siteList.get(34).help = true;
                                                    siteList.get(38).help = true;
                                                }
                                            } else {
                                                EraseHelp();
                                                siteList.get(23).help = true;
                                                siteList.get(24).help = true;
                                                siteList.get(25).help = true;
                                            }
                                        } else {
                                            EraseHelp();
                                            siteList.get(16).help = true;
                                            siteList.get(21).help = true;
                                            siteList.get(24).help = true;
                                        }
                                    } else {
                                        EraseHelp();
                                        siteList.get(19).help = true;
                                        siteList.get(22).help = true;
                                        siteList.get(27).help = true;
                                    }
                                } else {
                                    EraseHelp();
                                    siteList.get(18).help = true;
                                    siteList.get(19).help = true;
                                    siteList.get(20).help = true;
                                }
                            } else {
                                EraseHelp();
                                siteList.get(5).help = true;
                                siteList.get(10).help = true;
                                siteList.get(14).help = true;
                                siteList.get(20).help = true;
                            }
                        } else {
                            EraseHelp();
                            siteList.get(3).help = true;
                            siteList.get(4).help = true;
                            siteList.get(5).help = true;
                        }
                    } else {
                        EraseHelp();
                        siteList.get(3).help = true;
                        siteList.get(9).help = true;
                        siteList.get(13).help = true;
                        siteList.get(18).help = true;
                    }
                } else {
                    EraseHelp();
                    siteList.get(7).help = true;
                    siteList.get(8).help = true;
                    siteList.get(9).help = true;
                }
            } else {
                EraseHelp();
                siteList.get(2).help = true;
                siteList.get(7).help = true;
                siteList.get(12).help = true;
                siteList.get(17).help = true;
            }
        } else {
            EraseHelp();
            siteList.get(0).help = true;
            siteList.get(1).help = true;
            siteList.get(2).help = true;
        }
    }

    /**
     * Returns the index of the single empty site only when every filled site is correct. For
     * example, with 43 correct sites and site 12 empty it returns 12. It returns -1 as soon as a
     * wrong site or a second empty site is found, and also when nothing is empty.
     */
    public int ReturnLastSitePosition(){
        int siteToReturn = -1;
        int counter = 0;
        for(int i = 0; i < siteList.size(); i++){
            if(siteList.get(i).Value() == -1){
                counter++;
                siteToReturn = i;
            } else {
                if(siteList.get(i).Value() != siteList.get(i).value){
                    return -1;
                }
            }
            if(counter > 1){
                return -1;
            }
        }
        return siteToReturn;
    }

    /**
     * Highest tutorial step logged so far. It only rises, so each step is logged at most once.
     */
    public int tuto_step = 0;

    /**
     * Logs a step only when it is beyond tuto_step and the activity is ready. A step reached while
     * not ready can still be logged on a later call. Steps below 10 are zero-padded, so step 7
     * becomes step_07 and step 12 becomes step_12.
     */
    public void TutorialEvent(int n){
        if(tuto_step < n && app.mainActivity.ready) {
            tuto_step = n;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
            final Bundle bundle = new Bundle();
            bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);
            if(n < 10){
                mFirebaseAnalytics.logEvent("step_0" + Integer.toString(n), bundle);
            } else {
                mFirebaseAnalytics.logEvent("step_" + Integer.toString(n), bundle);
            }
        }
    }

    /**
     * Logs at most once until the grid-level almostWrong flag is reset, which SetGridToJSON does.
     * Nothing is logged or set while the activity is not ready.
     */
    public void AlmostWrongEvent(){
        if(!almostWrong && app.mainActivity.ready) {
            almostWrong = true;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
            final Bundle bundle = new Bundle();
            bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);
            mFirebaseAnalytics.logEvent("almostWrong", bundle);
        }
    }

    /**
     * Null until a JSON constructor assigns it. Marking, completion and the tutorial events all
     * read the current set and pack through it.
     */
    public App app = null;

}
