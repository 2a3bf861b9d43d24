/*
 * Plays whole grids with Player.fill and checks what finishing them starts: exp and level, best
 * times, the play pad and its next grid, the rate and community panels that open after a delay,
 * purchases and the interstitial ad. Analytics are read from ShadowLog, which each test starts
 * empty, and the paid state of InAppBilling is reset after each test. Button ids used: 23 plays
 * the next grid, 21 and 22 change pack and level, 34 toggles the chronometer, 37 and 38 buy, 44
 * rates, and 46 to 48 close the community panel or open its pages.
 */
package com.zenmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.zenmevik.playableElements.Grid;
import com.zenmevik.playableElements.Pack;
import com.zenmevik.playableElements.gridElements.Chronometer;
import com.android.vending.billing.InAppBilling;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Finishing grids and moving on: reward, next grid, chronometer, levels and packs, the panels,
 * purchases, the ad and analytics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

    @Before
    public void clearLog() {
        // Player.logged sees every entry since the last clear, so each test starts with an empty
        // log.
        ShadowLog.clear();
    }

    @After
    public void unpaid() {
        // A paid store left on by one test would grant purchases in the next one.
        InAppBilling.setPaidForTests(false);
    }

    @Test
    public void completingAGridRewardsLevelsUpAndCelebrates() {
        Player player = new Player();
        // At 99 exp, the reward of one grid passes the 100 that level 1 takes.
        player.app.playerData.exp = 99;
        player.fill();
        player.draw();
        player.draw();

        assertTrue(player.grid().complete);
        assertTrue(player.app.playerData.exp > 99);
        assertEquals(2, player.app.playerData.level);
        assertTrue(player.app.playerData.newLevel);
        // The new level adds one figure help to the three the player starts with.
        assertEquals(4, player.app.playerData.figureHelp);
        assertTrue(player.app.currentSet.currentPack.bestTimes.get(0) >= 0);
        assertEquals(4, player.app.currentSet.pad.id);
        assertTrue(player.button(23).visible);
        assertEquals(Color.parseColor("#95f1ff"), player.cellColor(0));
        assertTrue(player.app.drawer.animated);
        // The drawer spells LEVEL2! with one letter per list entry.
        assertEquals(Arrays.asList("L", "E", "V", "E", "L", "2", "!"), player.app.drawer.levelAnim);
    }

    @Test
    public void playButtonMovesThePackToItsNextGrid() {
        Player player = new Player();
        player.fill();
        player.draw();
        Grid finished = player.grid();

        player.tap(23);
        // Button 23 moves the pack from position 0 to 1 and builds a new grid.
        assertEquals(1, player.app.currentSet.currentPack.position);
        assertFalse(player.grid() == finished);
        assertFalse(player.grid().complete);
        // Play lowers newLevel and puts back the main pad, id 1.
        assertFalse(player.app.playerData.newLevel);
        assertEquals(1, player.app.currentSet.pad.id);
        // The reward is stored in the slot of the finished grid, slot 0.
        assertEquals(finished.remainingExp, (int) player.app.currentSet.currentPack.consumedExpPoints.get(0));
        assertTrue(Player.logged("tutorial_next"));
        // The logged event carries the finished position as its parameter.
        assertTrue(Player.logged("level_10count_v2 position=0"));
    }

    @Test
    public void aPackOfFewerGridsWrapsToItsFirst() {
        Player player = new Player();
        // Packs are built before the game is ready, as MainActivity builds them.
        player.activity.ready = false;
        // subList(1, 3) keeps two grids, so the first NewGrid moves to position 1 and the second
        // wraps back to the first grid.
        String grids = new Gson().toJson(player.app.currentSet.currentPack.jSONgrids.subList(1, 3));
        Pack pack = new Pack(grids, 2, 1, "October", player.app);
        String first = pack.currentGrid.ReturnJSONdata();
        pack.NewGrid();
        pack.NewGrid();
        assertEquals(first, pack.currentGrid.ReturnJSONdata());
    }

    @Test
    public void chronometerRunsUnlessPausedOrSolvedAndShowsTheBestTime() throws InterruptedException {
        Player player = new Player();
        player.tap(11);
        Chronometer chrono = player.grid().chrono;
        // After 1.1 s, the elapsed time is at least 1000 ms.
        Thread.sleep(1100);
        // A paused game freezes the chronometer: 200 ms later the reading has not moved.
        player.app.pause = true;
        player.draw();
        long paused = chrono.ElapsedTime();
        assertTrue(paused >= 1000);
        assertEquals(chrono.TimerString(), player.app.drawer.chrono);
        Thread.sleep(200);
        assertEquals(paused, chrono.ElapsedTime());
        player.app.pause = false;

        // Button 34 toggles visibleChrono, so two taps put it back.
        player.tap(34);
        assertFalse(player.app.playerData.visibleChrono);
        player.tap(34);
        assertTrue(player.app.playerData.visibleChrono);

        player.fill();
        player.draw();
        int best = player.app.currentSet.currentPack.bestTimes.get(0);
        // Best times are whole seconds; more than a second had passed, so the best is at least 1.
        assertTrue(best >= 1);
        assertEquals(Chronometer.TimeToString(best), player.app.drawer.time);
        long solved = chrono.ElapsedTime();
        Thread.sleep(200);
        player.draw();
        // The chronometer of a solved grid stops.
        assertEquals(solved, chrono.ElapsedTime());
    }

    @Test
    public void starsChangeTheLevelAndTheHoledStarThePack() {
        Player player = new Player();
        // Button 21 starts hidden on the first grid.
        assertFalse(player.button(21).visible);

        player.tap(11);
        assertEquals(2, player.app.currentSet.level);
        assertEquals(1, player.app.currentSet.pad.id);
        assertTrue(Player.logged("change_level"));

        // Button 21 switches the level between pack 1 and pack 2.
        player.tap(21);
        assertEquals(2, player.app.currentSet.currentPack.id);
        assertTrue(Player.logged("change_level_2"));
        player.tap(21);
        assertEquals(1, player.app.currentSet.currentPack.id);
        // The current level's star switches packs too.
        player.tap(11);
        assertEquals(2, player.app.currentSet.level);
        assertEquals(2, player.app.currentSet.currentPack.id);

        // Button 22 steps to the next level and wraps from level 5, which star 14 chose, back to
        // level 1.
        player.tap(22);
        assertEquals(3, player.app.currentSet.level);
        player.tap(14);
        player.tap(22);
        assertEquals(1, player.app.currentSet.level);
    }

    @Test
    public void everyTenthGridAsksForARatingAndFiveStarsOpenTheStore() throws InterruptedException {
        Player player = new Player();
        // Nine NewGrid calls bring the pack to position 9, the tenth grid, so finishing it asks
        // for a rating.
        for (int k = 0; k < 9; k++) {
            player.app.currentSet.currentPack.NewGrid();
        }
        player.draw();
        player.fill();
        player.draw();
        // The rate panel opens from a game thread, so the test waits for it.
        Player.await(() -> player.app.currentSet.currentPack.displayRatePanel);
        player.draw();
        assertTrue(player.app.currentSet.currentPack.displayRatePanel);
        assertTrue(player.app.playerData.ratePanelShown);
        assertTrue(Player.logged("rate_panel_shown"));
        // While the panel is up, the rate button 44 shows and star button 10 hides.
        assertTrue(player.button(44).visible);
        assertFalse(player.button(10).visible);

        // The hold on 44 ends with five stars, as the logged value shows, so RateOnPanel opens the
        // store page.
        player.hold(44, 3300);
        assertTrue(player.app.rated);
        assertTrue(player.app.playerData.rated);
        assertFalse(player.app.currentSet.currentPack.displayRatePanel);
        assertTrue(Player.logged("rate_on_panel value=5"));
        Intent store = shadowOf(player.activity).getNextStartedActivity();
        // The store address is built from the package name.
        assertEquals("market://details?id=com.zenmevik", store.getDataString());
    }

    @Test
    public void levelThirteenInvitesToTheCommunityPages() throws InterruptedException {
        Player player = new Player();
        player.app.playerData.level = 12;
        // Level 13 takes 100 x (1 + ... + 12) = 7800 exp, so one grid's reward lifts 7799 past it.
        player.app.playerData.exp = 7799;
        player.fill();
        player.draw();
        assertEquals(13, player.app.playerData.level);
        assertTrue(player.app.playerData.communityPanelShown);
        assertTrue(Player.logged("community_panel_shown"));
        Player.await(() -> player.app.currentSet.currentPack.displayJoinCommunityPanel);
        player.draw();
        assertTrue(player.app.currentSet.currentPack.displayJoinCommunityPanel);

        // Buttons 47 and 48 open the two community pages through OpenPage, and the toolbar action
        // opens the second page too.
        player.tap(47);
        assertEquals(MainActivity.TWITTER_PAGE, shadowOf(player.activity).getNextStartedActivity().getDataString());
        player.tap(48);
        assertEquals(MainActivity.FACEBOOK_PAGE, shadowOf(player.activity).getNextStartedActivity().getDataString());
        player.activity.FacebookToolbarAction();
        assertEquals(MainActivity.FACEBOOK_PAGE, shadowOf(player.activity).getNextStartedActivity().getDataString());

        // Button 46 closes the panel and hides its page buttons.
        player.tap(46);
        assertFalse(player.app.currentSet.currentPack.displayJoinCommunityPanel);
        assertFalse(player.button(47).visible);
    }

    @Test
    public void purchasesOnThePlayPadGrantNothingUnlessTheStorePaid() {
        Player player = new Player();
        player.fill();
        player.draw();

        // Without a paid response, PurchaseItem only logs the exception and the buy button stays.
        player.tap(38);
        assertFalse(player.app.playerData.noAds);
        assertTrue(player.button(38).visible);

        InAppBilling.setPaidForTests(true);
        player.tap(38);
        assertTrue(player.app.playerData.noAds);
        assertFalse(player.button(38).visible);
        // Button 37 buys starred levels, which shows the holed star 21.
        player.tap(37);
        assertTrue(player.app.playerData.showStarredLevels);
        assertFalse(player.button(37).visible);
        assertTrue(player.button(21).visible);
    }

    @Test
    public void anAdFollowsACompletedGridWhileTheGamePauses() throws InterruptedException {
        Player player = new Player();
        // At level 3 with 300 exp, a finished grid is followed by an ad.
        player.app.playerData.level = 3;
        player.app.playerData.exp = 300;
        player.fill();
        player.draw();
        Player.await(() -> player.app.drawer.adTrigger);
        // The game pauses while the ad is triggered, and the celebration waits.
        assertTrue(player.app.pause);
        assertTrue(player.app.drawer.adTrigger);
        assertFalse(player.app.drawer.animated);
        player.tap(23);
        // While paused, the play button does not register its click.
        assertFalse(player.grid().playClicked);

        // The stand-in ad closes as soon as it is shown.
        assertFalse(player.app.pause);
        // onAdClosed has run by now: it resumed the game and loaded the next ad, and the next
        // frame animates.
        assertTrue(player.activity.mInterstitialAd.isLoaded());
        player.draw();
        assertTrue(player.app.drawer.animated);
    }

    @Test
    public void analyticsFollowTheTutorialSteps() {
        Player player = new Player();
        player.fill();
        // Filling the tutorial grid logs steps 1, 9 and 18 along the way, and the first step
        // carries the value 1.
        assertTrue(Player.logged("step_01 value=1"));
        assertTrue(Player.logged("step_09"));
        assertTrue(Player.logged("step_18"));
    }
}
