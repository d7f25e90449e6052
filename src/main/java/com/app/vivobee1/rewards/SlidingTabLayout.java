/*
 * Keeps a strip of tabs in step with a ViewPager. setViewPager inflates one equal-width tab per
 * page into the inner TabStrip and registers the page listener. As the pager moves, the listener
 * passes the page and the fraction to the strip, which slides its bar, and it scrolls this view to
 * follow the tab. setCustomTabView must be called first, as the tabs are inflated from its layout.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs for a ViewPager, one per page with the page title, and a bar under the current tab
 * that follows the swipe. A tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;

    /**
     * One listener for whichever pager is attached, so setViewPager can detach it from the
     * previous one.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
            View tab = tabStrip.getChildAt(position);
            if (tab != null) {
                // Puts the tab's left edge, advanced by the swipe fraction of its width, at the
                // view's left: left 300, width 200 and offset 0.5 scroll to 400.
                scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Only the current tab is selected, for tab layouts with selector-state drawables.
                tabStrip.getChildAt(i).setSelected(i == position);
            }
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // few tabs are stretched over the whole width
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each tab is inflated from layoutResId and its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * The bar takes the colours in turn, tab by tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // Kept by reference; it needs at least one colour, since onDraw indexes it modulo its
        // length.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    /**
     * Builds the tabs from the pager's adapter as it is now; call it again after the adapter
     * changes.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        viewPager.addOnPageChangeListener(pageChangeListener);

        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(tabViewLayoutId, tabStrip, false);
            TextView tvTitle = tab.findViewById(tabViewTextViewId);
            tvTitle.setText(adapter.getPageTitle(i));
            // Width 0 with weight 1 gives each tab an equal share of the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field on tap, so it drives the pager attached at that time.
                    SlidingTabLayout.this.viewPager.setCurrentItem(page);
                }
            });
            tabStrip.addView(tab, params);
        }

        int current = viewPager.getCurrentItem();
        // The listener reports only later changes, so the selection and the bar are set here for
        // the page already showing.
        pageChangeListener.onPageSelected(current);
        tabStrip.onPageScrolled(current, 0);
    }

    private static class TabStrip extends LinearLayout {
        private int[] colors;
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private int position;
        private float positionOffset;

        TabStrip(Context context) {
            super(context);
            // Without this, a layout with no background skips onDraw.
            setWillNotDraw(false);
            // Three dp, truncated: density 2.75 gives 8 pixels.
            indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null || colors == null) {
                return;
            }
            int left = tab.getLeft();
            int right = tab.getRight();
            // while swiping the bar slides towards the next tab
            View next = getChildAt(position + 1);
            if (next != null && positionOffset > 0) {
                // Interpolates towards the next tab: left 0, next left 200 and offset 0.25 give
                // 50.
                left = (int) (left + positionOffset * (next.getLeft() - left));
                right = (int) (right + positionOffset * (next.getRight() - right));
            }
            // Colours repeat across tabs: with three colours, tab 4 uses the second.
            paint.setColor(colors[position % colors.length]);
            // Drawn in onDraw, before the children, so an opaque tab background hides the bar.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
