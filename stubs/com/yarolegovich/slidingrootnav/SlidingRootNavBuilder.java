// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav): written here from the app's callers.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragListener;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;

/**
 * inject() moves the activity's content view into a new layout above the menu view, inside
 * android.R.id.content.
 */
public class SlidingRootNavBuilder {

    private final Activity activity;
    private int menuLayout;
    /**
     * These defaults differ from SlidingRootNav's own builder, which uses a 180dp distance, a 0.65
     * scale and 8dp of elevation. An app that sets none of them gets 240dp, no scaling and no
     * elevation here.
     */
    private int dragDistanceDp = 240;
    private float rootScale = 1;
    private int rootElevationDp;
    private int rootYTranslationDp;
    private SlideGravity gravity = SlideGravity.LEFT;
    private final ArrayList<DragListener> dragListeners = new ArrayList<>();
    private final ArrayList<DragStateListener> dragStateListeners = new ArrayList<>();

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        menuLayout = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withDragDistance(int dp) {
        dragDistanceDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        rootScale = scale;
        return this;
    }

    public SlidingRootNavBuilder withRootViewElevation(int dp) {
        rootElevationDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewYTranslation(int dp) {
        rootYTranslationDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    /** This menu has no drag gesture, so it is always locked against swipes. */
    public SlidingRootNavBuilder withMenuLocked(boolean locked) {
        return this;
    }

    public SlidingRootNavBuilder addDragListener(DragListener listener) {
        dragListeners.add(listener);
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
        return this;
    }

    public SlidingRootNav inject() {
        float density = activity.getResources().getDisplayMetrics().density;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = content.getChildAt(0);
        content.removeView(rootView);

        FrameLayout layout = new FrameLayout(activity);
        View menuView = LayoutInflater.from(activity).inflate(menuLayout, layout, false);
        layout.addView(menuView);
        layout.addView(rootView);
        // The elevation is set once and stays the same whether the menu is open or closed, whereas
        // SlidingRootNav raises it from zero as the menu opens.
        rootView.setElevation(rootElevationDp * density);
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        float distance = dragDistanceDp * density;
        return new SlidingRootNav(rootView, menuView, gravity == SlideGravity.LEFT ? distance : -distance,
                rootScale, rootYTranslationDp * density, dragListeners, dragStateListeners);
    }
}
