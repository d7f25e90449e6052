// Stand-in for RollViewPager (com.jude.rollviewpager): written here from the app's callers.
package com.jude.rollviewpager;

/** Tap on a banner page; position counts the adapter's real pages. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
