/*
 * Models a grid cell that holds either a fixed value (primitive) or the player's candidate digits.
 * strains keeps candidates in entry order, and orderedStrains keeps the same digits in ascending
 * order. ValueAction, EraseSite and Segment's SpliceZero always change both lists together. Value
 * gives the one settled number or -1, and Segment relies on it to decide whether an equation can
 * be checked. OnTouch hit-tests a square of side c from tlcX/tlcY and moves the grid's cursor
 * here.
 */
package com.zenmevik.playableElements.gridElements;

import com.zenmevik.playableElements.Grid;

import java.util.ArrayList;
import java.util.List;

public class Site {


    public Grid grid;
    public List<Integer> strains = new ArrayList<Integer>();
    public List<Integer> orderedStrains = new ArrayList<Integer>();
    public boolean primitive;
    /**
     * tlcX/tlcY give the top-left corner and c the side of the square tested in OnTouch; hOp and
     * vOp are the operator codes Segment reads.
     */
    public int tlcX, tlcY, hOp, vOp, value, position, c, y, x;

    public boolean
            almostWrong = false,
            bought = false,
            help = false,
            lastHelp = false,
            wrong;
    //almostWrong = test "Est-il possible de placer quelque chose d'intelligent en ce site ?"


    public Site() {

    }




    public Site(int x, int y, int position, int value, boolean primitive, int hOp, int vOp, Grid grid) {

        this.grid = grid;

        this.primitive = primitive;

        this.x = x;
        this.y = y;


        this.position = position;   //11/12/13/14 pour le coin gauche | 34/35/36/37 pour le coin droit | de 0 à 48 pour le reste.

        this.value = value;

        this.hOp = hOp;
        this.vOp = vOp;
        strains = new ArrayList<Integer>();
        orderedStrains = new ArrayList<Integer>();
    }





    public void SortStrains() {

    }


    /**
     * Toggles digit val as a candidate and returns whether the candidate lists changed.
     */
    public boolean ValueAction(int val) {


        int removeIndex = -1;
        boolean added = false;

        // Sites at the positions IsMain accepts refuse a 0.
        if (val == 0 && (position == 11 || position == 12 || position == 13 || position == 14 || position == 34 || position == 35 || position == 36 || position == 37)) {
            return false;
        }

        for (int i = 0 ; i < strains.size() ; i++) {
            if (strains.get(i) == val) {
                removeIndex = i;
                break;
            }
        }
        // In the pack at position 0, level 1, id 1, a site holds at most one candidate: tapping
        // the lone current value clears it, and any other tap replaces the list with val.
        if (grid.app.currentSet.currentPack.position == 0 && grid.app.currentSet.currentPack.level == 1 && grid.app.currentSet.currentPack.id == 1) {
            if (strains.size() == 1 && strains.get(0) == val) {
                strains = new ArrayList<Integer>();
                orderedStrains = new ArrayList<Integer>();
            } else {
                strains = new ArrayList<Integer>();
                orderedStrains = new ArrayList<Integer>();
                strains.add(val);
                orderedStrains.add(val);
            }
            return true;



        } else {


            if (removeIndex == -1) {
                // New candidates are capped at nine, so adding a tenth returns false. val goes
                // before the first larger entry in orderedStrains; e.g. [2,5,8] plus 6 becomes
                // [2,5,6,8].
                if (strains.size() < 9) {

                    strains.add(val);
                    for (int i = 0; i < orderedStrains.size(); i++) {
                        if (orderedStrains.get(i) > val) {
                            orderedStrains.add(i, val);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        orderedStrains.add(val);
                    }

                    return true;
                }
            } else {


                // A val already present is removed from both lists.
                strains.remove(removeIndex);
                for (int k = 0 ; k < orderedStrains.size() ; k++) {
                    if (orderedStrains.get(k) == val) {
                        orderedStrains.remove(k);
                        return true;
                    }
                }

                return false;
            }
        }

        return false;
    }



    public boolean OnTouch(float x, float y) {

        boolean xTrue, yTrue;
        xTrue = false;
        yTrue = false;

        // Both bounds are strict, so a touch exactly on an edge misses.
        if (tlcX < x && tlcX+c > x) {
            xTrue = true;
        }

        if (tlcY < y && tlcY+c > y) {
            yTrue = true;
        }

        // Only editable sites in an unfinished grid take touches, and an almostWrong site refuses.
        // If the times-tables panel is open, the touch only closes it and the cursor stays put.
        if (!primitive && xTrue && yTrue && !grid.complete) {
            if (!almostWrong) {
                if (grid.app.currentSet.currentPack.displayTimesTablesPanel) {
                    grid.app.currentSet.currentPack.displayTimesTablesPanel = false;
                } else {
                    grid.cursorSite = this;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * -1 means undecided: a non-primitive site with zero or several candidates.
     */
    public int Value() {
        if (primitive) {
            return value;
        } else if (strains.size() == 1) {
            return strains.get(0);
        } else {
            return -1;
        }
    }

    public void EraseSite() {
        strains = new ArrayList<Integer>();
        orderedStrains = new ArrayList<Integer>();
    }

    /**
     * True for the corner positions listed in the constructor's position comment.
     */
    public boolean IsMain() {
        return (position == 11 || position == 12 || position == 13 || position == 14 || position == 34 || position == 35 || position == 36 || position == 37);
    }
}
