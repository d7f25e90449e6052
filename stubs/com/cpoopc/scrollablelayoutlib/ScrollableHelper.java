// Stand-in for ScrollableLayout (com.cpoopc.scrollablelayoutlib): written here from the app's callers.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

/** Knows the scrolling view inside a ScrollableLayout, to tell whether it is at its top. */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when no scrolling view is known or it is scrolled to its top. */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
