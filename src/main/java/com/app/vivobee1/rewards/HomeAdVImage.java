/*
 * Extends LoadingImageView so that its height is always half its measured width, giving a 2:1 box.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.util.AttributeSet;

import pp.library.CustomView.LoadingImageView;

public class HomeAdVImage extends LoadingImageView {
    public HomeAdVImage(Context context) {
        super(context);
    }

    public HomeAdVImage(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getResources().getDisplayMetrics();
        int width = getMeasuredWidth();

        // Integer arithmetic rounds down: a width of 720 gives 360, and a width of 721 also gives
        // 360.
        int height = width*1/2;
        // This runs after super.onMeasure, so the width super computed is kept and only the height
        // is replaced.
        setMeasuredDimension(width,height);
    }
}
