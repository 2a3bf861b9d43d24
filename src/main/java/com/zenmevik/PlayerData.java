package com.zenmevik;

import com.zenmevik.tools.PlayerDataToJSON;
import com.google.gson.Gson;

/**
 * What the player has earned across all sets: experience and the level it gives, helps left,
 * purchases and the panels already shown.
 */
public class PlayerData {

    /**
     * Level, visibleExp and remainingExp all follow from exp through SetPlayerInfo.
     */
    public int level = 1;
    public int exp = 0;
    // Experience earned inside the current level, and what that level takes in all.
    public int visibleExp = 0;
    public int remainingExp = 100;
    public boolean newLevel = false;

    public int figureHelp = 3;
    public int solutionHelp = 3;

    public boolean noAds = false;
    public boolean rated = false;
    public boolean communityPanelShown = false;
    public boolean showStarredLevels = false;
    public boolean ratePanelShown = false;

    public boolean visibleChrono = true;
    public boolean firstTransition = false;
    public boolean secondTransition = false;

    /**
     * Passing level n takes 100*n exp, so exp 250 gives level 2 with 150 / 200. Raises newLevel
     * when the level goes up; only the play button lowers it.
     */
    public void SetPlayerInfo() {
        int newLevelNumber = 1;
        visibleExp = exp;
        // With exp 7800, the loop takes 100 + 200 + ... + 1200, which is 7800, and stops at level
        // 13 with 0 left over.
        while (visibleExp >= 100 * newLevelNumber) {
            visibleExp -= 100 * newLevelNumber;
            newLevelNumber++;
        }
        remainingExp = 100 * newLevelNumber;
        // The new level is compared before level is overwritten. This method only raises newLevel
        // and never lowers it.
        if (newLevelNumber > level) {
            newLevel = true;
        }
        level = newLevelNumber;
    }

    /**
     * visibleExp, remainingExp and newLevel are not written; SetPlayerInfo derives the first two
     * from exp.
     */
    public PlayerDataToJSON ReturnPlayerDataToJSON() {
        PlayerDataToJSON memory = new PlayerDataToJSON();
        memory.level = level;
        memory.exp = exp;
        memory.figureHelp = figureHelp;
        memory.solutionHelp = solutionHelp;
        memory.noAds = noAds;
        memory.rated = rated;
        memory.communityPanelShown = communityPanelShown;
        memory.showStarredLevels = showStarredLevels;
        memory.ratePanelShown = ratePanelShown;
        memory.visibleChrono = visibleChrono;
        memory.firstTransition = firstTransition;
        memory.secondTransition = secondTransition;
        return memory;
    }

    /**
     * Reads back every field that ReturnPlayerDataToJSON writes.
     */
    public void SetPlayerDataToJSON(PlayerDataToJSON memory) {
        level = memory.level;
        exp = memory.exp;
        figureHelp = memory.figureHelp;
        solutionHelp = memory.solutionHelp;
        noAds = memory.noAds;
        rated = memory.rated;
        communityPanelShown = memory.communityPanelShown;
        showStarredLevels = memory.showStarredLevels;
        ratePanelShown = memory.ratePanelShown;
        visibleChrono = memory.visibleChrono;
        firstTransition = memory.firstTransition;
        secondTransition = memory.secondTransition;
    }

    public void RestoreJSON(String savedMemoryJSON) {
        SetPlayerDataToJSON(new Gson().fromJson(savedMemoryJSON, PlayerDataToJSON.class));
    }

    public String ReturnSavedJSON() {
        return new Gson().toJson(ReturnPlayerDataToJSON());
    }
}
