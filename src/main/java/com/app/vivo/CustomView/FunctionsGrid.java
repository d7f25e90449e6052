/*
 * A GridView that sizes itself to the full height of its content and writes that height into its
 * layout params, so every row is laid out at once.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class FunctionsGrid extends GridView {
    public FunctionsGrid(Context context) {
        super(context);
    }

    public FunctionsGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionsGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with an unbounded height so the grid shows all rows without scrolling
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits MeasureSpec leaves for size,
        // because its top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = getLayoutParams();
        // Assumes the grid already has layout params from a parent; storing the height there keeps
        // later layout passes at the full content height.
        params.height = getMeasuredHeight();
    }
}
