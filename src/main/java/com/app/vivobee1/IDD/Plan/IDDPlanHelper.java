/*
 * Maps a plan's list position to one of three rotating styles: a progress drawable, a plan
 * background or a colour resource. Each method switches on index % 3, so 0, 3 and 6 share the
 * first style and 4 gets the second. A negative index gives a negative remainder such as -1, which
 * falls to default and the third style.
 */
package com.app.vivobee1.IDD.Plan;

import com.app.vivobee1.R;

public class IDDPlanHelper {

    public static int getDrawable(int index) {
        int ret = 0;
        switch (index % 3) {
            case 0:
                ret = R.drawable.progress_idd_plan1;
                break;
            case 1:
                ret = R.drawable.progress_idd_plan2;
                break;
            case 2:
            default:
                ret = R.drawable.progress_idd_plan3;
                break;
        }
        return ret;
    }

    public static int getPlanDrawable(int index) {
        switch (index % 3) {
            case 0:
                return R.drawable.plan_background1;
            case 1:
                return R.drawable.plan_background2;
            case 2:
            default:
                return R.drawable.plan_background3;
        }
    }

    public static int getColor(int index) {
        switch (index % 3) {
            case 0:
                return R.color.colorProgressIDD1;
            case 1:
                return R.color.colorProgressIDD2;
            case 2:
            default:
                return R.color.colorProgressIDD3;
        }
    }
}
