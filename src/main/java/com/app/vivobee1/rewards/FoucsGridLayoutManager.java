/*
 * Extends GridLayoutManager and declines both requests to bring a child rectangle on screen by
 * returning false. As a result, the RecyclerView does not scroll itself when a child gains focus
 * or asks to be shown. The constructors pass straight through to GridLayoutManager.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FoucsGridLayoutManager extends GridLayoutManager {
    public FoucsGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FoucsGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FoucsGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        return false;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
