/*
 * Models one equation line of three or four sites read in one direction: two operands, then a one-
 * or two-digit result. The constructor takes the operator from the first site's vOp or hOp, chosen
 * by direction. MarkSegment checks the equation only once every site holds a single value, and on
 * a mismatch it flags the segment and all its sites wrong.
 */
package com.zenmevik.playableElements.gridElements;

import java.util.ArrayList;
import java.util.List;

public class Segment {

    public List<Site> siteList;
    public int length;
    public int operator;
    public boolean direction;
    public boolean wrong;

    public Segment() {
        siteList = new ArrayList<Site>();
        wrong = true;
    }

    public Segment(Site site1, Site site2, Site site3, Site site4, boolean direction) {
        siteList = new ArrayList<Site>();
        siteList.add(site1);
        siteList.add(site2);
        siteList.add(site3);
        if (site4 != null) {
            siteList.add(site4);
            length = 4;
        } else {
            length = 3;
        }

        if (direction)
            operator = site1.vOp;
        else
            operator = site1.hOp;

        this.direction = direction;

        wrong = true;

    }

    public void MarkSegment() {
        // SpliceZero runs first, so a 0 candidate in the tens site is dropped before values are
        // read.
        SpliceZero();

        // Any site without exactly one value (Value returns -1) leaves the segment unchecked.
        for (int i = 0 ; i < siteList.size() ; i++) {
            if (siteList.get(i).Value() == -1)
                return;
        }

        int leftValue = siteList.get(0).Value();
        int middleValue = siteList.get(1).Value();
        int outputValue;

        if (siteList.size() == 3) {
            outputValue = siteList.get(2).Value();
        } else {
            // With four sites, the third and fourth form the result as tens and units; e.g. values
            // 1 and 2 give 12.
            outputValue = siteList.get(3).Value()+10*siteList.get(2).Value();
        }

        int cVal = -1;

        // Operator codes: 2 adds, 3 multiplies, 4 subtracts; any other code leaves cVal at -1.
        switch (operator) {

            case 2: // Addition
                cVal = leftValue+middleValue;
                break;

            case 3: // Multiplication
                cVal = leftValue*middleValue;
                break;

            case 4: // Soustraction
                cVal = leftValue-middleValue;
                break;

        }

        if (cVal != outputValue) {
            wrong = true;
            for (int i = 0 ; i < siteList.size() ; i++) {
                siteList.get(i).wrong = true;
            }
        }

    }

    /**
     * With four sites, removes the first 0 from the tens site's strains and the matching 0 from
     * its orderedStrains; three-site segments are left as they are.
     */
    public void SpliceZero() {

        if (siteList.size() == 4) {
            int index = -1;
            for (int i = 0 ; i < siteList.get(2).strains.size() ; i++) {
                if (siteList.get(2).strains.get(i) == 0) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                siteList.get(2).strains.remove(index);

                for (int j = 0; j < siteList.get(2).orderedStrains.size(); j++) {
                    if (siteList.get(2).orderedStrains.get(j) == 0) {
                        siteList.get(2).orderedStrains.remove(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reloads the operator from the middle site's vOp or hOp, chosen by direction.
     */
    public void ResetOperators() {
        if (direction) {
            operator = siteList.get(1).vOp;
        } else {
            operator = siteList.get(1).hOp;
        }
    }

}
