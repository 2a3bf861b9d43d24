/*
 * Thread that starts itself, waits one second, and shows the join-community panel only if the
 * drawer is still animating, recording that it was shown.
 */
package com.zenmevik;

public class JoinCommunityPanelDisplayer extends Thread {
    public App app;
    public JoinCommunityPanelDisplayer(App app){
        this.app=app;
        this.start();
    }

    public synchronized void run(){
        try{
            sleep(1000);
            if(app.drawer.animated){
                app.currentSet.currentPack.displayJoinCommunityPanel=true;
                app.playerData.communityPanelShown=true;
            }
        }
        catch(Exception e){}
    }
}
