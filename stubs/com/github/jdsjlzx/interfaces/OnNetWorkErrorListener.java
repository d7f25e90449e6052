// Stand-in for the LRecyclerView library (com.github.jdsjlzx): written here from the app's callers.
package com.github.jdsjlzx.interfaces;

/** Called when the network-error footer is tapped. */
public interface OnNetWorkErrorListener {
    void reload();
}
