/*
 * Checks that a game survives its activity leaving the screen and starting again. Each test plays
 * through a Player, calls leave, then builds a second Player and compares its restored app against
 * values read before leaving. The saved game sits in the activity's private preferences under
 * MainActivity.SAVED_GAME, which the last test edits between the two Players.
 */
package com.zenmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmevik.tools.AppToJSON;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The game is saved when the activity leaves the screen and restored on the next start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /**
     * Shared move sequence; after it the current set is at level 2 and the first set's pack at
     * position 1, as the first test asserts on restore.
     */
    static Player playSomeMoves() {
        Player player = new Player();
        player.fill();
        player.draw();
        player.tap(23);
        player.tap(11);
        player.enter(PlayTest.OPEN_SITE, 4);
        player.tap(6);
        player.enter(3, 2);
        player.tap(28);
        player.enter(5, 1);
        return player;
    }

    /**
     * Drives the controller through pause, stop and destroy in that order, as a real exit would.
     */
    static void leave(Player player) {
        player.controller.pause().stop().destroy();
    }

    @Test
    public void aGameLeftAndStartedAgainShowsTheSameBoard() {
        Player player = playSomeMoves();
        // Captured before leaving so the restored values can be compared exactly.
        int best = player.app.setList.get(0).currentPack.bestTimes.get(0);
        int exp = player.app.playerData.exp;
        int figureHelp = player.app.playerData.figureHelp;
        leave(player);

        // A fresh Player restores from the saved preferences rather than starting from defaults.
        Player again = new Player();
        assertEquals(2, again.app.currentSet.level);
        assertEquals(1, again.app.setList.get(0).currentPack.position);
        assertEquals(best, (int) again.app.setList.get(0).currentPack.bestTimes.get(0));
        assertEquals(exp, again.app.playerData.exp);
        assertEquals(figureHelp, again.app.playerData.figureHelp);
        assertEquals(Arrays.asList(4, 6), again.grid().siteList.get(PlayTest.OPEN_SITE).orderedStrains);
        assertTrue(again.grid().siteList.get(3).strains.isEmpty());
        assertEquals(5, again.grid().cursorSite.position);

        // The restored board must still accept play: one tap on 29 empties site 5, a second leaves
        // site 3 holding only strain 2.
        again.tap(29);
        assertTrue(again.grid().siteList.get(5).strains.isEmpty());
        again.tap(29);
        assertEquals(Arrays.asList(2), again.grid().siteList.get(3).orderedStrains);
    }

    @Test
    public void aGridLeftCompleteComesBackOnThePlayPadWithItsReward() {
        Player player = new Player();
        player.fill();
        player.draw();
        int exp = player.app.playerData.exp;
        leave(player);

        Player again = new Player();
        assertTrue(again.grid().complete);
        assertEquals(4, again.app.currentSet.pad.id);
        again.tap(23);
        assertEquals(1, again.app.currentSet.currentPack.position);
        assertEquals(exp, (int) again.app.currentSet.packList.get(0).consumedExpPoints.get(0));
    }

    /**
     * Taps 11 then 21 before filling, so the completed grid belongs to the second set's second
     * pack, not its first.
     */
    @Test
    public void aTimesTableGridLeftCompleteGivesNoBestTimeToTheClassicPack() {
        Player player = new Player();
        player.tap(11);
        player.tap(21);
        player.fill();
        player.draw();
        leave(player);

        Player again = new Player();
        assertTrue(again.app.setList.get(1).packList.get(1).currentGrid.complete);
        assertEquals(-1, (int) again.app.setList.get(1).packList.get(0).bestTimes.get(0));
    }

    @Test
    public void aGameOfAnotherMonthKeepsOnlyThePlayerData() {
        Player player = playSomeMoves();
        player.activity.RateOnPanel(4);
        int exp = player.app.playerData.exp;
        leave(player);
        SharedPreferences preferences = player.activity.getPreferences(Context.MODE_PRIVATE);
        AppToJSON saved = new Gson().fromJson(preferences.getString(MainActivity.SAVED_GAME, null), AppToJSON.class);
        // Shifts the saved month so it never matches the stored one: 12 gives 12 % 12 + 1 = 1, 5
        // gives 6.
        saved.month = saved.month % 12 + 1;
        // commit writes synchronously, so the next Player reads the edited save.
        preferences.edit().putString(MainActivity.SAVED_GAME, new Gson().toJson(saved)).commit();

        Player again = new Player();
        assertEquals(exp, again.app.playerData.exp);
        assertTrue(again.app.rated);
        assertEquals(1, again.app.currentSet.level);
        assertEquals(0, again.app.currentSet.currentPack.position);
        assertTrue(again.app.setList.get(1).currentPack.currentGrid.siteList.get(PlayTest.OPEN_SITE).strains.isEmpty());
    }
}
