package com.zenmevik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.zenmevik.playableElements.Grid;
import com.zenmevik.playableElements.gridElements.Site;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Plays the game as a person would: it starts MainActivity, draws frames of the Drawer and
 * touches it at the places where the last frame put the buttons and sites.
 */
public class Player {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final App app;
    public Bitmap screen;

    public Player() {
        // setup() takes the activity through create, start and resume, so onCreate has built the
        // whole game.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = activity.app;
        // The first frame gives buttons and sites their places before any touch.
        draw();
    }

    public Bitmap draw() {
        // The bitmap takes the drawer's size; ARGB_8888 keeps exact colours for getPixel.
        screen = Bitmap.createBitmap(app.drawer.getWidth(), app.drawer.getHeight(), Bitmap.Config.ARGB_8888);
        app.drawer.draw(new Canvas(screen));
        return screen;
    }

    public Grid grid() {
        return app.currentSet.currentPack.currentGrid;
    }

    public Button button(int id) {
        return app.currentSet.pad.buttonsSet.get(id);
    }

    public void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the place matter
        // here.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        app.drawer.dispatchTouchEvent(event);
        event.recycle();
    }

    public void press(int id) {
        touch(MotionEvent.ACTION_DOWN, button(id).cX(), button(id).cY());
    }

    public void release(int id) {
        touch(MotionEvent.ACTION_UP, button(id).cX(), button(id).cY());
        // Redrawing after each release means the next touch aims at fresh positions.
        draw();
    }

    public void tap(int id) {
        press(id);
        release(id);
    }

    public void hold(int id, long millis) throws InterruptedException {
        press(id);
        // The test thread sleeps between down and up, so the press lasts real time.
        Thread.sleep(millis);
        release(id);
    }

    public void tapSite(int position) {
        Site site = grid().siteList.get(position);
        // Touches the centre of the cell, whose side is c.
        touch(MotionEvent.ACTION_DOWN, site.tlcX + site.c / 2f, site.tlcY + site.c / 2f);
        touch(MotionEvent.ACTION_UP, site.tlcX + site.c / 2f, site.tlcY + site.c / 2f);
        draw();
    }

    public void enter(int position, int value) {
        tapSite(position);
        tap(value);
    }

    /** Enters the value of every open site, in the order of the sites. */
    public void fill() {
        for (Site site : grid().siteList) {
            // Sites already right are skipped, since entering their value again would toggle it
            // off.
            if (!site.primitive && site.Value() != site.value) {
                enter(site.position, site.value);
            }
        }
    }

    /** The colour of a site's cell, read near its top left corner. */
    public int cellColor(int position) {
        Site site = grid().siteList.get(position);
        // Reads an eighth of the side in from the corner, inside the cell.
        return screen.getPixel(site.tlcX + site.c / 8, site.tlcY + site.c / 8);
    }

    /** Waits up to ten seconds for a thread of the game to make the condition true. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls 100 times at 100 ms. It returns without failing, so callers assert afterwards.
        for (int k = 0; k < 100 && !condition.getAsBoolean(); k++) {
            Thread.sleep(100);
        }
    }

    /** Whether the analytics stand-in has written the event since ShadowLog was last cleared. */
    public static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) {
            // Matches the bare event or the event followed by its parameters, as in "rate_on_panel
            // value=5".
            if (item.msg.equals(event) || item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }
}
