// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav): written here from the app's callers.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
