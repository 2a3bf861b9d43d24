/*
 * Its constructor starts it. It waits one second, then, only if the drawer is animating, flags the
 * current pack to show the rate panel, records that it was shown and notifies the main activity.
 */
package com.zenmevik;

public class RatePanelDisplayer extends Thread{

    public App app;

    public RatePanelDisplayer(App app){
        this.app = app;
        this.start();
    }

    @Override
    public synchronized void run() {


        try{
            sleep(1000);
            if(app.drawer.animated){
                app.currentSet.currentPack.displayRatePanel = true;
                app.playerData.ratePanelShown = true;
                app.mainActivity.ShownRatePanelEvent();
            }



        }catch (Exception e){}
    }
}
