/*
 * One pack of grids for a level. It keeps the grids as JSON strings, a position counter that
 * selects the current grid, 200 best-time and spent-experience slots, and a lock and unlock state.
 * NewGrid logs Firebase Analytics events for the grid being left, then loads the next grid,
 * wrapping around the list. Saving wraps the position, current grid, lock, month, times and
 * experience in a PackToJSON, serialised with Gson. Restoring writes into the existing
 * currentGrid, so the constructor must have run first.
 */
package com.zenmevik.playableElements;

import android.os.Bundle;

import com.zenmevik.App;
import com.zenmevik.tools.PackToJSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Pack {

    public FirebaseAnalytics mFirebaseAnalytics;

    public int position = -1;
    public List<String> jSONgrids;
    public int level;
    public int id;
    public App app;
    public Grid currentGrid;
    public String month = "October";
    public boolean newLevel;
    public List<Integer> bestTimes = new ArrayList<>();
    public List<Integer> consumedExpPoints = new ArrayList<>();

    /**
     * NewGrid's switch has only a default branch, so every unlockState value takes the same path.
     */
    public int unlockState = 0;

    public boolean locked;

    public boolean displayRatePanel = false;
    public boolean displayTimesTablesPanel = false;
    public boolean displayJoinCommunityPanel = false;
    public boolean displaySolution = false;

    public Pack(){}

    public Pack(String JSONgrids, int level, int id, String month, App app){

        // JSONgrids is a JSON array of strings, each one a whole grid's JSON.
        this.jSONgrids = new Gson().fromJson(JSONgrids, new TypeToken<List<String>>(){}.getType());
        this.level = level;
        this.id = id;
        this.month = month;
        this.app = app;
        this.newLevel = false;


        // 200 slots, -1 meaning no best time yet, matching the position modulo 200 they are read at.
        for(int k=0 ; k<200 ; k++)
        {
            this.bestTimes.add(-1);
            this.consumedExpPoints.add(0);
        }

        // Only pack id 1 starts unlocked.
        if(id==1)
        {
            this.locked = false;
        }
        else
        {
            this.locked = true;
        }

        // Loads grid 0 right away, because position starts at -1.
        this.NewGrid();

    }

    public void NewGrid(){



        switch(unlockState) {

            default:

                // Events are logged only once the main activity is ready. Names combine level and
                // id: level 2 with pack id 2 gives 20 + 5, so the events are level_25count_v2 and
                // level_25chrono_v2, carrying the finished position and the chronometer's elapsed
                // time as an int.
                if (this.app.mainActivity.ready) {



                    if (id == 1) {
                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", position);
                                    mFirebaseAnalytics.logEvent("level_" + Integer.toString(level * 10 + (id - 1) * 5) + "count_v2", bundle);

                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                                    Bundle chronoBundle = new Bundle();
                                    chronoBundle.putInt("chrono", (int) currentGrid.chrono.ElapsedTime());
                                    mFirebaseAnalytics.logEvent("level_" + Integer.toString(level * 10 + (id - 1) * 5) + "chrono_v2", chronoBundle);

                                }

                                if (id == 2) {
                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", position);
                                    mFirebaseAnalytics.logEvent("level_" + Integer.toString(level * 10 + (id - 1) * 5) + "count_v2", bundle);

                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                                    Bundle chronoBundle = new Bundle();
                                    chronoBundle.putInt("chrono", (int) currentGrid.chrono.ElapsedTime());
                                    mFirebaseAnalytics.logEvent("level_" + Integer.toString(level * 10 + (id - 1) * 5) + "chrono_v2", chronoBundle);

                                }




                        // Leaving grid 0 of pack 1 on level 1, the tutorial grid, also logs
                        // tutorial_next.
                        if (id == 1 && position == 0 && level == 1) { //Fin de la grille du tuto

                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                                Bundle bundle = new Bundle();
                                bundle.putInt("value", 1);
                                mFirebaseAnalytics.logEvent("tutorial_next", bundle);
                        }
                    }

                // Position starts at -1, so the first call loads grid 0; wraps after the last grid
                // back to 0.
                this.position++;

                // Only the index wraps, and position keeps counting. For example, with 30 grids,
                // position 31 loads grid 1.
                this.currentGrid = new Grid(this.jSONgrids.get((this.position)%this.jSONgrids.size()), app, this, this.level, true);

                break;
        }
    }

    //sauvegarde et restauration
    public PackToJSON ReturnPackToJSON()
    {
        PackToJSON memory = new PackToJSON();

        memory.position = this.position;

        memory.jSONcurrentGrid = this.currentGrid.ReturnSavedJSON();

        memory.locked = this.locked;

        memory.month = this.month;

        // The same list objects are assigned, not copies.
        memory.bestTimes = this.bestTimes;
        memory.consumedExpPoints = this.consumedExpPoints;

        memory.unlockState = this.unlockState;

        return memory;
    }

    public void SetPackToJSON(PackToJSON memory)
    {




        // The grid's own position is overwritten with the pack's restored position.
        this.position = memory.position;

        this.currentGrid.RestoreJSON(memory.jSONcurrentGrid);
        this.currentGrid.position = this.position;

        this.locked = memory.locked;
        // Times and experience are restored only when both lists were saved. The first 200 entries
        // are copied, so each saved list needs at least 200.
        if(memory.bestTimes != null && memory.consumedExpPoints!=null) {

            for (int k = 0; k < 200; k++) {
                this.bestTimes.set(k, memory.bestTimes.get(k));
                this.consumedExpPoints.set(k, memory.consumedExpPoints.get(k));

            }
        }

        this.unlockState = memory.unlockState;

    }


    /**
     * Inverse of ReturnSavedJSON: Gson parses the PackToJSON and SetPackToJSON applies it.
     */
    public void RestoreJSON(String savedMemoryJSON) {
        PackToJSON memory = new Gson().fromJson(savedMemoryJSON, PackToJSON.class);

        this.SetPackToJSON(memory);
    }

    public String ReturnSavedJSON() {
        return new Gson().toJson(this.ReturnPackToJSON());
    }

}
