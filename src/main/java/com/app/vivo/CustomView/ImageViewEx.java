/*
 * A rounded image view sized from the screen, not from its parent: its width is a third of the
 * display width and its height is 25/34 of that width.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.makeramen.roundedimageview.RoundedImageView;

public class ImageViewEx extends RoundedImageView{
    public ImageViewEx(Context context) {
        super(context);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Example: a 1080 px wide display gives 360 px wide and 264 px tall, because integer
        // division drops the fraction of 9000/34.
        int width = dm.widthPixels / 3;
        int height = width * 25 / 34;

        setMeasuredDimension(width, height);
    }
}
