/*
 * Orders plans by id from highest to lowest.
 */
package com.app.vivobee1.PlanAndVas;

import com.app.vivobee1.Data.SimPlanInfo;

import java.util.Comparator;

public class PlanComparator implements Comparator<SimPlanInfo> {


    @Override
    public int compare(SimPlanInfo o1, SimPlanInfo o2) {
        // The order is reversed from the natural one: ids 3, 7 and 5 sort as 7, 5, 3. Equal ids
        // compare as 0.
        if (o1.getId() > o2.getId()) {
            return -1;
        } else if (o1.getId() < o2.getId()) {
            return 1;
        } else {
            return 0;
        }
    }
}
