// Stand-in for the LRecyclerView library (com.github.jdsjlzx): written here from the app's callers.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** Click on a row of the wrapped adapter; position counts the wrapped adapter's rows only. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
