package com.app.vivobee1.jackpot;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that is as tall as all its rows, for tables placed inside a scrolling page. It
 * does not scroll on its own; the page does.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        // LinearLayoutManager measures every row when the list's height is wrap_content
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
