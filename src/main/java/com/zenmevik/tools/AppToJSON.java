/*
 * Field-only holder for the app's saved state, with each set and the player data kept as JSON
 * strings.
 */
package com.zenmevik.tools;

import java.util.List;

public class AppToJSON {

    public int level;
    public int month;
    public List<String> jSONsets;

    public String playerJSONdata;

    public AppToJSON() {


    }

}
