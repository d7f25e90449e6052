// Stand-in for SlideAndDragListView (com.yydcdut.sdlv): written here from the app's callers.
package com.yydcdut.sdlv;

/** The swipe menu of a row; the app builds it with no buttons. */
public class Menu {

    private final boolean wannaOver;
    private final int viewType;

    public Menu(boolean wannaOver, int viewType) {
        this.wannaOver = wannaOver;
        this.viewType = viewType;
    }
}
