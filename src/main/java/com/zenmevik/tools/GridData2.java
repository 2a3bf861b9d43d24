/*
 * Same shape as GridData without size and coordinates, and with bool held as integers.
 */
package com.zenmevik.tools;

import java.util.List;

public class GridData2 {

    public List<Integer> bool;
    public List<Integer> vOp;
    public List<Integer> hOp;
    public List<Integer> val;


    public GridData2() {

    }
}
