/*
 * Builds a full-screen FrameLayout that holds the user's layout with the toolbar layout inflated
 * over it, and exposes both the container and its Toolbar. The constructor order matters: the
 * container must exist before either layout is added, and the toolbar is added after the user view
 * so it draws on top.
 */
package pp.library.Activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pp.library.R;

class ToolBarHelper {
    private static int[] ATTRS = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    private Context mContext;
    private FrameLayout mContentView;
    private View mUserView;
    private Toolbar mToolBar;
    private LayoutInflater mInflater;
    private int toolBarlayoutId;

    public ToolBarHelper(Context mContext, int userLayoutId, int toolBarlayoutId) {
        this.mContext = mContext;
        this.toolBarlayoutId = toolBarlayoutId;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initUserView(userLayoutId);
        initToolBar();
    }

    private void initContentView() {
        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    private void initToolBar() {
        // With a root given, inflate attaches the toolbar layout to mContentView and returns the
        // container, so findViewById searches the whole frame for R.id.toolbar.
        View toolBarContentView = mInflater.inflate(toolBarlayoutId, mContentView);
        mToolBar = (Toolbar) toolBarContentView.findViewById(R.id.toolbar);
    }

    private void initUserView(int userLayoutId) {
        mUserView = mInflater.inflate(userLayoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Index 0 is windowActionBarOverlay; when the theme sets it, the user view starts at the
        // top under the toolbar; otherwise it is pushed down by titleBarHeight.
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overly = typedArray.getBoolean(0, false);

        int size = (int) mContext.getResources().getDimension(R.dimen.titleBarHeight);
        typedArray.recycle();
        params.topMargin = overly ? 0 : size;
        mContentView.addView(mUserView, params);
    }


    public FrameLayout getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
