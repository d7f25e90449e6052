// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav): written here from the app's callers.
package com.yarolegovich.slidingrootnav;

import android.view.View;

import com.yarolegovich.slidingrootnav.callback.DragListener;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.List;

/**
 * The activity's content slid aside to uncover the menu behind it. Opening and closing are done at
 * once (no drag gesture: the app keeps the menu locked), and each one reports a whole drag.
 */
public class SlidingRootNav {

    private final View rootView;
    private final View menuView;
    private final float dragDistance;
    private final float rootScale;
    private final float rootYTranslation;
    private final List<DragListener> dragListeners;
    private final List<DragStateListener> dragStateListeners;
    private boolean opened;

    SlidingRootNav(View rootView, View menuView, float dragDistance, float rootScale, float rootYTranslation,
                   List<DragListener> dragListeners, List<DragStateListener> dragStateListeners) {
        this.rootView = rootView;
        this.menuView = menuView;
        this.dragDistance = dragDistance;
        this.rootScale = rootScale;
        this.rootYTranslation = rootYTranslation;
        this.dragListeners = dragListeners;
        this.dragStateListeners = dragStateListeners;
        menuView.setVisibility(View.INVISIBLE);
    }

    public boolean isMenuHidden() {
        return !opened;
    }

    public void openMenu() {
        moveTo(true);
    }

    public void closeMenu() {
        moveTo(false);
    }

    public void closeMenu(boolean animated) {
        moveTo(false);
    }

    private void moveTo(boolean open) {
        for (DragStateListener listener : dragStateListeners) {
            listener.onDragStart();
        }
        opened = open;
        menuView.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
        rootView.setTranslationX(open ? dragDistance : 0);
        rootView.setTranslationY(open ? rootYTranslation : 0);
        rootView.setScaleX(open ? rootScale : 1);
        rootView.setScaleY(open ? rootScale : 1);
        for (DragListener listener : dragListeners) {
            listener.onDrag(open ? 1 : 0);
        }
        for (DragStateListener listener : dragStateListeners) {
            listener.onDragEnd(open);
        }
    }
}
