// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav): written here from the app's callers.
package com.yarolegovich.slidingrootnav.callback;

/** progress: 0 closed, 1 open. */
public interface DragListener {
    void onDrag(float progress);
}
