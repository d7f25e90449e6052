// Stand-in for RollViewPager (com.jude.rollviewpager): written here from the app's callers.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A banner ViewPager: after resume() it turns to the next page every play delay, from the last
 * page back to the first, while it is attached.
 */
public class RollPagerView extends ViewPager {

    private int playDelay;
    private OnItemClickListener onItemClickListener;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void resume() {
        removeCallbacks(playNext);
        if (playDelay > 0) {
            postDelayed(playNext, playDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
