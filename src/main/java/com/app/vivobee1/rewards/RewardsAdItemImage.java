/*
 * A loading image whose size ignores the parent's constraints: its width is half the screen width
 * and its height is 320/520 of that width.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.util.AttributeSet;

import com.app.vivo.CustomView.LoadingImage;

public class RewardsAdItemImage extends LoadingImage {

    public RewardsAdItemImage(Context context) {
        super(context);
    }

    public RewardsAdItemImage(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RewardsAdItemImage(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call is still needed so the base view can run its own measuring, but its
        // result is replaced straight after.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getResources().getDisplayMetrics().widthPixels/2;

        // Multiplying before dividing keeps the integer math exact enough. For example, a
        // 1080-pixel screen gives a width of 540 and a height of 540*320/520 = 332.
        setMeasuredDimension(width, width * 320/520);
    }
}
