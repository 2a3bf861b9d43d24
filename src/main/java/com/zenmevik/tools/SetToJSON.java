/*
 * Field-only holder for a set's saved state, with its packs kept as JSON strings.
 */
package com.zenmevik.tools;

import java.util.List;

public class SetToJSON {

    public int packPosition;
    public int level;
    public List<String> jSONpacks;

    public SetToJSON() {
    }

}
