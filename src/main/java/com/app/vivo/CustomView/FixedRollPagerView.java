/*
 * A linear layout whose height always follows its measured width at a 2:5 ratio; children are
 * measured against the original height spec.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class FixedRollPagerView extends LinearLayout {
    public FixedRollPagerView(Context context) {
        super(context);
    }

    public FixedRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics display = getResources().getDisplayMetrics();

        int width = getMeasuredWidth();
        // Example: a width of 1080 px gives 432 px, with fractions dropped by integer division.
        int height = width * 2 / 5;
        setMeasuredDimension(width, height);
    }
}
