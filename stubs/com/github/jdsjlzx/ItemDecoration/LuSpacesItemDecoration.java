// Stand-in for the LRecyclerView library (com.github.jdsjlzx): written here from the app's callers.
package com.github.jdsjlzx.ItemDecoration;

import android.support.v7.widget.RecyclerView;

/** Grid spacing decoration; the app only holds and removes one, so it adds no spacing. */
public class LuSpacesItemDecoration extends RecyclerView.ItemDecoration {
}
