/*
 * Measures play time in milliseconds across start and stop cycles and formats it as a clock
 * string. elapsedTime adds up closed spans, and while running lastStart marks where the open span
 * began, so ElapsedTime returns the sum of both. Start creates and starts a Pulse bound to this
 * chronometer; Stop closes the span and drops the Pulse reference.
 */
package com.zenmevik.playableElements.gridElements;

import com.zenmevik.App;
import com.zenmevik.Pulse;
import com.zenmevik.playableElements.Grid;

public class Chronometer {


    public Grid grid;
    public App app;

    /**
     * Milliseconds from the constructor's starting value plus every span already closed by Stop;
     * it excludes the span in progress.
     */
    public long elapsedTime = 0;
    public long lastStart = 0;
    public boolean stopped = true;
    public long count = 0;


    public Pulse pulse = null;

    // Set by the constructor once elapsedTime is known, then by the Pulse while running.
    public String displayedTime;

    public Chronometer(Grid grid, App app, int elapsedTime) {
        this.grid = grid;
        this.app = app;
        this.elapsedTime = elapsedTime;
        this.displayedTime = TimerString();
    }

    public void Start() {
        // The stopped guard turns a repeated Start into a no-op, so each running period creates
        // only one Pulse.
        if (stopped) {
            lastStart = System.currentTimeMillis();
            stopped = false;

            pulse = new Pulse(this);
            pulse.start();
        }
    }

    public void Stop() {
        if (!stopped) {
            elapsedTime += System.currentTimeMillis() - lastStart;
            stopped = true;
            pulse = null;
        }
    }

    public long ElapsedTime() {
        if (stopped) {
            return elapsedTime;
        } else {
            return System.currentTimeMillis() - lastStart + elapsedTime;
        }
    }

    public String TimerString() {
        int seconds,minutes, hours, days;
        // The int cast applies to the millisecond count before dividing by 1000; e.g. 3725000 ms
        // gives 3725 s, that is 1 h 2 min 5 s, printed as 01:02:05.
        int totalSeconds = (int)ElapsedTime()/1000;
        seconds = totalSeconds;
        seconds %= 60;
        minutes = totalSeconds/60;
        minutes %= 60;
        hours = totalSeconds/3600;
        hours %= 24;
        days = totalSeconds/86400;

        String str = "";

        // Days and hours appear only once the total reaches them, so short times print as mm:ss;
        // e.g. 90000 s prints 01:01:00:00.
        if (totalSeconds >= 86400) {
            if (days < 10)
                str += "0";
            str += Integer.toString(days) + ":";
        }

        if (totalSeconds >= 3600) {
            if (hours < 10)
                str += "0";
            str += Integer.toString(hours) + ":";
        }
        if (minutes < 10)
            str +="0";
        str += Integer.toString(minutes) + ":";

        if (seconds < 10)
            str +="0";
        str += Integer.toString(seconds);

        return str;

    }

    /**
     * Same layout as TimerString, but it takes a count of seconds and needs no instance; e.g. 59
     * gives 00:59.
     */
    public static String TimeToString(int time) {

        int seconds = time;
        seconds %= 60;
        int minutes = time/60;
        minutes %= 60;
        int hours = time/3600;
        hours %= 24;
        int days = time/86400;

        String str = "";

        if (time >= 86400) {
            if (days < 10)
                str += "0";
            str += Integer.toString(days) + ":";
        }

        if (time >= 3600) {
            if (hours < 10)
                str += "0";
            str += Integer.toString(hours) + ":";
        }

        if (minutes < 10)
            str +="0";
        str += Integer.toString(minutes) + ":";

        if (seconds < 10)
            str +="0";
        str += Integer.toString(seconds);

        return str;
    }
}
