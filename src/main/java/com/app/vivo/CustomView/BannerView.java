/*
 * An image view whose height always follows its measured width at a 98:44 ratio, ignoring the
 * parent's height constraint.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class BannerView extends AppCompatImageView {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics display = getResources().getDisplayMetrics();

        int width = getMeasuredWidth();
        // Example: a width of 980 px gives 440 px; integer division drops any fraction, so 500 px
        // gives 224.
        int height = width * 44 / 98;
        setMeasuredDimension(width, height);
    }
}
