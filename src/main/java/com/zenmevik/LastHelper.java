/*
 * Delayed hint thread for the current grid. It starts itself, waits 4.5 seconds, and then marks
 * the grid's last remaining site for a hint. It also sets the grid's lastHelp flag, which makes
 * App.OnTouch stop creating helpers, and logs a lastHelp event. Any exception, including an
 * interruption during the wait, ends the thread silently.
 */
package com.zenmevik;

import android.os.Bundle;

import com.zenmevik.playableElements.Grid;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LastHelper extends Thread {
    public Grid grid;
    public App app;
    public FirebaseAnalytics mFirebaseAnalytics;

    public LastHelper(App app, Grid grid){

        this.app=app;
        this.grid=grid;

        this.start();

    }
    public synchronized void run(){
        try{
            sleep(4500);
        // The helper acts only if it is still the grid's registered helper, since later touches
        // replace or clear it. The first puzzle of level 1, pack 1 never gets a hint.
        if(app.currentSet.currentPack.currentGrid.lastHelper!=null&&app.currentSet.currentPack.currentGrid.lastHelper==this&& !(app.currentSet.level==1&&app.currentSet.currentPack.id==1&&app.currentSet.currentPack.position==0)){
            // The position is read again after the wait because the grid may have changed. A value
            // of -1 means there is no site to mark.
            int position=app.currentSet.currentPack.currentGrid.ReturnLastSitePosition();
            if(position>-1){
                app.currentSet.currentPack.currentGrid.siteList.get(position).lastHelp=true;
                app.currentSet.currentPack.currentGrid.lastHelp=true;
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(app.mainActivity);
                Bundle bundle = new Bundle();
                bundle.putInt("value", 1);
                mFirebaseAnalytics.logEvent("lastHelp",bundle);


            }
        }}
        catch (Exception e){

        }

    }
}
