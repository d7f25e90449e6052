/*
 * A frame layout whose height is forced to 440/980 of its measured width; it reports the computed
 * size to an optional listener on each measure pass. Children are measured by the superclass
 * against the original height spec, not the final height.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixedRewardsFrameLayout extends FrameLayout {
    public interface OnMeasureListen {
        void onMeasureListen(int height, int width);
    }

    private OnMeasureListen onMeasureListen;

    public FixedRewardsFrameLayout(Context context) {
        super(context);
    }

    public FixedRewardsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Example: a width of 980 gives 440, and a width of 500 gives 224 after integer division.
        int height = width * 440 / 980;
        // The listener runs before the final size is set and receives height first, then width.
        if(onMeasureListen != null) {
            onMeasureListen.onMeasureListen(height, width);
        }
        setMeasuredDimension(width, height);
    }

    public void setOnMeasureListen(OnMeasureListen onMeasureListen) {
        this.onMeasureListen = onMeasureListen;
    }
}
