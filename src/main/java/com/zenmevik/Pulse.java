/*
 * Once a second, refreshes a Chronometer's displayed time, advances its count, updates the grid's
 * remaining experience and asks the drawer to redraw.
 */
package com.zenmevik;

import com.zenmevik.playableElements.gridElements.Chronometer;

public class Pulse extends Thread{

    public Chronometer chrono;

    @Override
    public synchronized void run() {

        // The loop ends once the chronometer is given another Pulse or its grid completes.
        while(chrono.pulse == this && (!chrono.grid.complete))
        {try{
            this.chrono.displayedTime = this.chrono.TimerString();
            this.chrono.count++;
            this.chrono.grid.SetRemainingExp();
            this.chrono.app.drawer.postInvalidateDelayed(40);
            Thread.sleep(1000);

        }catch( InterruptedException e){}}
    }

    public Pulse(Chronometer chrono){
        this.chrono = chrono;
    }
}
