/*
 * Field-only holder for a grid's saved state: timing values, experience counters, cursor position,
 * an action list and nested JSON strings.
 */
package com.zenmevik.tools;

import java.util.List;

public class GridToJSON {


    public int chrono;
    public String jSONdata;
    public String jSONboughtList;
    public List<Integer> actionMemory;
    public int cursorSitePosition;
    public int remainingExp;
    public int savedRemainingExp;
    public int elapsedTime;

}
