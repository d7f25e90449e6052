/*
 * An image view that keeps the width its parent lets it have and forces its height to half of that
 * width.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RewardsAdVImage extends ImageView {

    public RewardsAdVImage(Context context) {
        super(context);
    }

    public RewardsAdVImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Takes the width that super.onMeasure worked out from the parent's spec. For example, 720
        // gives a height of 720*1/2 = 360.
        width = getMeasuredWidth();
        setMeasuredDimension(width, width * 1/2);
    }
}
