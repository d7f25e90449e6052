/*
 * Image view that ignores the measure specs from its parent and sizes itself to a square derived
 * from the screen's pixel size.
 */
package com.app.vivobee1.jackpot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.app.vivo.CustomView.LoadingImage;

public class JackPocketItem extends LoadingImage {
    public JackPocketItem(Context context) {
        super(context);
    }

    public JackPocketItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JackPocketItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics metrics=getResources().getDisplayMetrics();
        // Both candidates are scaled from the screen and the smaller one is used for both sides;
        // on a 1080x1920 screen the first is 1920*630/5760 = 210 and the second is 1080*254/1080 =
        // 254, so the item is 210x210.
        int measuredWidth=(metrics.heightPixels*630/5760);
        int measuredHeight=(metrics.widthPixels*254/1080);
        if (measuredWidth<=measuredHeight){
            measuredHeight=measuredWidth;
        }else {
            measuredWidth=measuredHeight;

        }
        setMeasuredDimension(measuredWidth,measuredHeight);
    }
}
