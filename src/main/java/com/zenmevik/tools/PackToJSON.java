/*
 * Field-only holder for a pack's saved state: lists of best times and spent experience, lock
 * status, position, month and the current grid as a JSON string.
 */
package com.zenmevik.tools;

import java.util.List;

public class PackToJSON {

    public List<Integer> bestTimes;
    public List<Integer> consumedExpPoints;
    public int position;
    public int unlockState;
    public boolean locked;
    public String jSONcurrentGrid;
    public String month;

    public PackToJSON() {


    }

}
