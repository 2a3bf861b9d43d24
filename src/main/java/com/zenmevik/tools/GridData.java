/*
 * Field-only holder of boolean and integer lists named after Site's fields (vOp, hOp, val, x, y)
 * plus size; it has no behaviour.
 */
package com.zenmevik.tools;

import java.util.List;

public class GridData {

    public List<Boolean> bool;
    public List<Integer> vOp;
    public List<Integer> hOp;
    public List<Integer> val;
    public List<Integer> size;
    public List<Integer> x;
    public List<Integer> y;


    public GridData() {

    }
}
