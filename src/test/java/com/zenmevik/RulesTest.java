/*
 * Checks rules on small objects built by hand and on grids of a started game. A Segment marks
 * itself wrong when its sites miss its sum, Site.ValueAction toggles candidates,
 * Grid.SetRemainingExp shrinks the reward as time passes, PlayerData.SetPlayerInfo turns exp into
 * a level, and Chronometer formats seconds. The helpers given and marked build fixed sites and
 * read a segment's verdict.
 */
package com.zenmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmevik.playableElements.Grid;
import com.zenmevik.playableElements.Pack;
import com.zenmevik.playableElements.gridElements.Chronometer;
import com.zenmevik.playableElements.gridElements.Segment;
import com.zenmevik.playableElements.gridElements.Site;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The rules that play rests on: segment sums, candidates, reward decay, level from exp and the
 * timer strings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    /**
     * Builds a fixed site with its value and its operator codes across and down; the tests switch
     * primitive off where candidates matter.
     */
    static Site given(int value, int hOp, int vOp) {
        Site site = new Site();
        site.primitive = true;
        site.value = value;
        site.hOp = hOp;
        site.vOp = vOp;
        return site;
    }

    /**
     * The flag is cleared first, so the result reflects only this call to MarkSegment.
     */
    static boolean marked(Segment segment) {
        segment.wrong = false;
        segment.MarkSegment();
        return segment.wrong;
    }

    @Test
    public void segmentsCheckTheirSumWithTwoDigitResultsDownTheLongColumns() {
        // 7 x 3 = 21 down; 21 read the other way round is wrong, on every site.
        assertFalse(marked(new Segment(given(7, 0, 3), given(3, 0, 1), given(2, 0, 0), given(1, 0, 0), true)));
        // Swapping the tens and units makes 12 instead of 21, so both the segment and the units
        // site are marked wrong.
        Segment swapped = new Segment(given(7, 0, 3), given(3, 0, 1), given(1, 0, 0), given(2, 0, 0), true);
        assertTrue(marked(swapped));
        assertTrue(swapped.siteList.get(3).wrong);
        // 9 - 4 = 5 across; 9 + 4 is not 5.
        assertFalse(marked(new Segment(given(9, 4, 0), given(4, 1, 0), given(5, 0, 0), null, false)));
        assertTrue(marked(new Segment(given(9, 2, 0), given(4, 1, 0), given(5, 0, 0), null, false)));
        // A site with several candidates leaves the segment unjudged.
        Site open = given(5, 0, 0);
        open.primitive = false;
        open.strains.addAll(Arrays.asList(5, 6));
        // With both 5 and 6 as candidates, the sum cannot be checked, so nothing is marked.
        assertFalse(marked(new Segment(given(9, 2, 0), given(4, 1, 0), open, null, false)));
        // A 0 among the candidates of a tens site is dropped.
        Site tens = given(2, 0, 0);
        tens.primitive = false;
        tens.strains.addAll(Arrays.asList(0, 2));
        tens.orderedStrains.addAll(Arrays.asList(0, 2));
        new Segment(given(7, 0, 3), given(3, 0, 1), tens, given(1, 0, 0), true).MarkSegment();
        // Only 2 is left once the 0 is dropped.
        assertEquals(Arrays.asList(2), tens.orderedStrains);
    }

    @Test
    public void keysToggleUpToNineOrderedCandidatesButOneValueInTheTutorial() {
        Player player = new Player();
        Site tutorial = player.grid().siteList.get(2);
        // The tutorial site keeps one value: 4 replaces 3, and a second 4 removes it.
        tutorial.ValueAction(3);
        tutorial.ValueAction(4);
        assertEquals(Arrays.asList(4), tutorial.strains);
        tutorial.ValueAction(4);
        assertTrue(tutorial.strains.isEmpty());

        player.tap(11);
        Site site = player.grid().siteList.get(PlayTest.OPEN_SITE);
        site.ValueAction(5);
        site.ValueAction(2);
        site.ValueAction(8);
        // strains keeps the order the keys were pressed, while orderedStrains is sorted.
        assertEquals(Arrays.asList(5, 2, 8), site.strains);
        assertEquals(Arrays.asList(2, 5, 8), site.orderedStrains);
        site.ValueAction(5);
        assertEquals(Arrays.asList(2, 8), site.orderedStrains);
        // Seven more candidates make nine together with 2 and 8; the tenth digit, 5, is refused
        // and ValueAction returns false.
        for (int value : new int[] {0, 1, 3, 4, 6, 7, 9}) {
            site.ValueAction(value);
        }
        assertEquals(9, site.strains.size());
        assertFalse(site.ValueAction(5));
        assertFalse(player.grid().siteList.get(34).ValueAction(0));
    }

    @Test
    public void rewardDecaysWithTimeByLevelDownToATenth() {
        Player player = new Player();
        // Grids of packs that are not played keep their chronometers stopped.
        Grid grid = player.app.setList.get(0).packList.get(1).currentGrid;
        // A grid with no elapsed time gives the full level 1 reward of 101.
        grid.SetRemainingExp();
        assertEquals(101, grid.remainingExp);
        grid.chrono.elapsedTime = 170000;
        grid.SetRemainingExp();
        // At 170 s, the reward falls to 37.
        assertEquals(37, grid.remainingExp);
        grid.chrono.elapsedTime = 10000000;
        grid.SetRemainingExp();
        // A very long time stops at 10, a tenth of 101 rounded down.
        assertEquals(10, grid.remainingExp);

        Grid levelFive = player.app.setList.get(4).packList.get(1).currentGrid;
        levelFive.chrono.elapsedTime = 3000000;
        levelFive.SetRemainingExp();
        // The level 5 grid still gives 184 after 3000 s.
        assertEquals(184, levelFive.remainingExp);
    }

    @Test
    public void playAddsTheRewardToItsGridsSlot() {
        Player player = new Player();
        player.tap(11);
        Pack pack = player.app.currentSet.currentPack;
        // 40 is put in slot 5 so the test can check that play adds to the slot rather than
        // replacing it.
        pack.consumedExpPoints.set(5, 40);
        // NewGrid runs until position 25, and the grid there keeps its reward in slot 5.
        while (pack.position < 25) {
            pack.NewGrid();
        }
        player.draw();
        player.fill();
        player.draw();
        int reward = player.grid().remainingExp;
        player.tap(23);
        assertEquals(40 + reward, (int) pack.consumedExpPoints.get(5));
    }

    @Test
    public void levelComesFromExpAndOnlyRises() {
        PlayerData playerData = new PlayerData();
        playerData.exp = 250;
        // At 250 exp, level 1 takes 100, which leaves 150 of the 200 that level 2 takes.
        playerData.SetPlayerInfo();
        assertEquals(2, playerData.level);
        assertEquals(150, playerData.visibleExp);
        assertEquals(200, playerData.remainingExp);
        assertTrue(playerData.newLevel);

        playerData.newLevel = false;
        playerData.exp = 299;
        // 299 is still level 2, so newLevel stays down.
        playerData.SetPlayerInfo();
        assertFalse(playerData.newLevel);
        playerData.exp = 7800;
        playerData.SetPlayerInfo();
        // 7800 = 100 x (1 + ... + 12), exactly enough for level 13 with nothing left over.
        assertEquals(13, playerData.level);
        assertEquals(0, playerData.visibleExp);
    }

    @Test
    public void timerStringsShowHoursAndDaysOnlyOnceReached() {
        assertEquals("01:05", Chronometer.TimeToString(65));
        // 3725 s is 1 h 2 min 5 s, and 90061 s is 1 day 1 h 1 min 1 s.
        assertEquals("01:02:05", Chronometer.TimeToString(3725));
        assertEquals("01:01:01:01", Chronometer.TimeToString(90061));
        // The constructor takes milliseconds: 3725000 ms is the same 3725 s.
        Chronometer chrono = new Chronometer(null, null, 3725000);
        assertEquals("01:02:05", chrono.TimerString());
    }
}
