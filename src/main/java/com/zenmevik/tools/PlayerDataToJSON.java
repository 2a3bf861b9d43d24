/*
 * Field-only holder for the player's saved level, experience, count lists, help counts and panel
 * and display flags. The two transition flags start false and the other fields take Java's
 * defaults.
 */
package com.zenmevik.tools;

import java.util.List;

public class PlayerDataToJSON {

    public int level;
    public int exp;
    public List<Integer> helpCountList;
    public List<Integer> gridCountList;
    public List<Integer> averageTimeList;

    public int figureHelp;

    public int solutionHelp;

    public boolean noAds;
    public boolean rated;
    public boolean communityPanelShown;
    public boolean showStarredLevels;
    public boolean ratePanelShown;

    public boolean visibleChrono;
    public boolean firstTransition = false;
    public boolean secondTransition = false;

}
