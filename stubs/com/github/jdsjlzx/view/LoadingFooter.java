// Stand-in for the LRecyclerView library (com.github.jdsjlzx): written here from the app's callers.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner and a hint line. Normal shows nothing (no height), Loading the spinner and the
 * loading hint, NoMore and NetWorkError only their hint.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {Normal, Loading, NoMore, NetWorkError}

    private final ProgressBar progressBar;
    private final TextView hintView;
    private final int pad;
    private State state = State.Normal;
    private String loadingHint = "";
    private String noMoreHint = "";
    private String noNetWorkHint = "";

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        pad = (int) (10 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setPadding(pad, 0, 0, 0);
        addView(hintView);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        int padding = state == State.Normal ? 0 : pad;
        setPadding(padding, padding, padding, padding);
        progressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        hintView.setVisibility(state == State.Normal ? GONE : VISIBLE);
        if (state == State.Loading) {
            hintView.setText(loadingHint);
        } else if (state == State.NoMore) {
            hintView.setText(noMoreHint);
        } else if (state == State.NetWorkError) {
            hintView.setText(noNetWorkHint);
        }
    }

    public void onLoading() {
        setState(State.Loading);
    }

    public void onComplete() {
        setState(State.Normal);
    }

    public void setIndicatorColor(int color) {
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setHintTextColor(int colorRes) {
        hintView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setViewBackgroundColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
        setState(state);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
        setState(state);
    }

    public void setNoNetWorkHint(String hint) {
        noNetWorkHint = hint;
        setState(state);
    }

    public void setHintFont(Typeface typeface) {
        hintView.setTypeface(typeface);
    }
}
