/*
 * Starts a Robolectric MainActivity through a Player in each test, taps buttons and sites at their
 * drawn positions, and checks the grid, the player data and pixels of the last frame. Button ids
 * stand for keys: digits enter values, 28 erases, 29 undoes, 11 and 12 pick levels 2 and 3, 24 and
 * 26 spend helps, and 45 opens the times-table panel. Several tests leave the tutorial grid of
 * level 1 for level 2 first, because the tutorial allows one value per site and no undo.
 */
package com.zenmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;

import com.zenmevik.playableElements.Grid;
import com.zenmevik.playableElements.Pad;
import com.zenmevik.playableElements.gridElements.Site;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Playing one grid by touches: values, erase and undo, the tutorial, the hints and helps, and the
 * times-table panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    // An open site of grid 0, the tutorial grid, that every pack starts with.
    static final int OPEN_SITE = 9;

    @Test
    public void keysPutValuesInTheCursorSiteAndWrongSegmentsTurnRed() {
        Player player = new Player();
        player.tapSite(2);
        assertSame(player.grid().siteList.get(2), player.grid().cursorSite);

        // value % 9 + 1 always differs from a value of 0 to 9: 3 gives 4, and 9 gives 1.
        int wrong = player.grid().siteList.get(2).value % 9 + 1;
        player.tap(wrong);
        assertEquals(wrong, player.grid().siteList.get(2).Value());
        assertTrue(player.button(wrong).clicked);
        // A wrong value turns its segment red; site 0 lies in the same segment of grid 0, so its
        // cell reads red as well.
        assertEquals(Color.RED, player.cellColor(2));
        assertEquals(Color.RED, player.cellColor(0));

        // The right value replaces the wrong one, since the tutorial site holds one value, and the
        // wrong mark clears.
        player.tap(player.grid().siteList.get(2).value);
        assertEquals(player.grid().siteList.get(2).value, player.grid().siteList.get(2).Value());
        assertFalse(player.grid().siteList.get(2).wrong);
    }

    @Test
    public void aPadBuiltForASetLaysOutItsKeysInOrderAndPlays() {
        Player player = new Player();
        // A pad built for the current set replaces the one MainActivity made, and it is laid out
        // before the frame so its buttons have places to tap.
        Pad pad = new Pad(player.app, player.app.currentSet, player.activity);
        player.app.currentSet.pad = pad;
        pad.DisplayMainSet();
        pad.PlaceFigureButtons(new Canvas(player.screen));
        player.draw();
        // Each of the 49 buttons sits at the index of its own id.
        for (int i = 0; i < 49; i++) {
            assertEquals(i, pad.buttonsSet.get(i).id);
        }
        player.enter(2, 3);
        // Button 28 erases the candidates of the cursor site.
        player.tap(28);
        assertTrue(player.grid().siteList.get(2).strains.isEmpty());

        Button button = new Button();
        // The bounds 100,50 to 400,150 split into three columns of 100 each; slot 1 starts at 100
        // + 100 = 200, on the top edge at 50.
        button.PlaceButtonInBounds(100, 50, 400, 150, 3, 1);
        assertEquals(200, button.tlcX);
        assertEquals(50, button.tlcY);
    }

    @Test
    public void eraseAndUndoTakeBackValuesAndHoldingThemClearsTheGrid() throws InterruptedException {
        Player player = new Player();
        // No undo in the tutorial grid.
        player.enter(2, 3);
        // The undo key leaves the tutorial value in place.
        player.tap(29);
        assertEquals(3, player.grid().siteList.get(2).Value());

        player.tap(11);
        assertEquals(2, player.app.currentSet.level);
        Site site = player.grid().siteList.get(OPEN_SITE);
        player.enter(OPEN_SITE, 4);
        player.tap(6);
        // orderedStrains keeps both candidates of the site.
        assertEquals(Arrays.asList(4, 6), site.orderedStrains);
        player.tap(28);
        assertTrue(site.strains.isEmpty());
        // Undo brings back both candidates the erase removed; the next undo drops the last one
        // entered, 6.
        player.tap(29);
        assertEquals(Arrays.asList(4, 6), site.orderedStrains);
        player.tap(29);
        assertEquals(Arrays.asList(4), site.orderedStrains);

        player.enter(2, 5);
        // Holding erase for two seconds clears every site, not only the cursor site.
        player.hold(28, 2000);
        assertTrue(site.strains.isEmpty());
        assertTrue(player.grid().siteList.get(2).strains.isEmpty());

        // Held undo steps back through the moves, then resets the grid.
        player.hold(29, 4000);
        // After the hold, only the first snapshot is left in memory and no action remains to undo.
        assertEquals(1, player.grid().memory.size());
        assertTrue(player.grid().actionMemory.isEmpty());
    }

    @Test
    public void tutorialHintsWalkTheFirstGridAndLightTheFirstGridsOfLevelsTwoAndThree() {
        ShadowLog.clear();
        Player player = new Player();
        player.draw();
        Grid grid = player.grid();
        // The tutorial starts with the first three sites lit and the tutorial animation on.
        assertTrue(grid.siteList.get(0).help && grid.siteList.get(1).help && grid.siteList.get(2).help);
        assertTrue(player.app.drawer.tutorialAnimated);

        // The right value in site 2 moves the light to sites 7, 12 and 17 and logs the first
        // tutorial step.
        player.enter(2, grid.siteList.get(2).value);
        assertTrue(grid.siteList.get(7).help && grid.siteList.get(12).help && grid.siteList.get(17).help);
        assertFalse(grid.siteList.get(0).help);
        assertTrue(Player.logged("step_01"));

        player.tap(12);
        // Button 12 picks level 3, whose first grid also lights site 7.
        assertEquals(3, player.app.currentSet.level);
        assertTrue(player.grid().siteList.get(7).help);
    }

    @Test
    public void theLastOpenSiteIsLitAfterAPause() throws InterruptedException {
        ShadowLog.clear();
        Player player = new Player();
        player.tap(11);
        Grid grid = player.grid();
        Site last = grid.siteList.get(OPEN_SITE);
        for (Site site : grid.siteList) {
            if (!site.primitive && site != last) {
                // Every open site except OPEN_SITE gets its solution, which leaves just that one
                // open.
                player.enter(site.position, site.value);
            }
        }
        assertFalse(last.lastHelp);
        // The light comes from a game thread after a pause, so await polls for up to ten seconds
        // instead of asserting at once.
        Player.await(() -> last.lastHelp);
        assertTrue(last.lastHelp);
        assertTrue(grid.lastHelp);
        assertTrue(Player.logged("lastHelp"));
    }

    @Test
    public void figureHelpFillsTheCursorSiteOnly() {
        Player player = new Player();
        // With no cursor site, the figure help does nothing and all three helps remain.
        player.tap(24);
        assertEquals(3, player.app.playerData.figureHelp);

        player.tapSite(2);
        player.tap(24);
        assertEquals(player.grid().siteList.get(2).value, player.grid().siteList.get(2).Value());
        assertEquals(2, player.app.playerData.figureHelp);
    }

    @Test
    public void solutionHelpSolvesTheGridWithoutABestTime() {
        Player player = new Player();
        // Shows the help buttons so that button 26 can be tapped.
        player.app.currentSet.pad.DisplayHelpSetButtons(true);
        player.draw();
        player.tap(26);

        assertTrue(player.grid().complete);
        assertTrue(player.grid().forcedSolution);
        assertEquals(2, player.app.playerData.solutionHelp);
        // A grid solved by this help stores -1 in place of a best time.
        assertEquals(-1, (int) player.app.currentSet.currentPack.bestTimes.get(0));
        // The play button 23 appears, and no celebration runs.
        assertTrue(player.button(23).visible);
        assertFalse(player.app.drawer.animated);
    }

    @Test
    public void timesTablePanelOpensOverTheGridAndAnyOtherTouchClosesIt() {
        Player player = new Player();
        // In the tutorial grid, button 45 opens no panel.
        player.tap(45);
        assertFalse(player.app.currentSet.currentPack.displayTimesTablesPanel);

        player.tap(11);
        player.tapSite(OPEN_SITE);
        player.tap(45);
        assertTrue(player.app.currentSet.currentPack.displayTimesTablesPanel);
        // The panel covers the grid, so the cell reads as the panel's grey.
        assertEquals(Color.parseColor("#dddddd"), player.cellColor(OPEN_SITE));

        // Key 5 only closes the panel and enters nothing.
        player.tap(5);
        assertFalse(player.app.currentSet.currentPack.displayTimesTablesPanel);
        assertTrue(player.grid().siteList.get(OPEN_SITE).strains.isEmpty());

        player.tap(45);
        // A touch on another site also just closes the panel, and the cursor stays on OPEN_SITE.
        player.tapSite(2);
        assertFalse(player.app.currentSet.currentPack.displayTimesTablesPanel);
        assertSame(player.grid().siteList.get(OPEN_SITE), player.grid().cursorSite);
    }
}
