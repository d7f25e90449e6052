/*
 * A loading image sized to one third of the screen width, with a height of 260/330 of that width,
 * whatever size the parent offers.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.util.AttributeSet;

import com.app.vivo.CustomView.LoadingImage;

public class RewardsAdItemImageH extends LoadingImage {

    public RewardsAdItemImageH(Context context) {
        super(context);
    }

    public RewardsAdItemImageH(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RewardsAdItemImageH(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        // On a 1080-pixel screen this gives a width of 360 and a height of 360*260/330 = 283, with
        // integer division rounding down.
        setMeasuredDimension(width, width * 260 / 330);
    }
}
