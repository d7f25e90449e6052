// Stand-in for the LRecyclerView library (com.github.jdsjlzx): written here from the app's callers.
package com.github.jdsjlzx.interfaces;

/** Called when the list was scrolled to its end. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
