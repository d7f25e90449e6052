// Stand-in for the LRecyclerView library (com.github.jdsjlzx): written here from the app's callers.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.view.LoadingFooter;

/**
 * A RecyclerView with a loading footer. When a scroll stops at the end of the list, the footer
 * shows "loading" and OnLoadMoreListener is called, until refreshComplete or setNoMore.
 */
public class LuRecyclerView extends RecyclerView {

    private final LoadingFooter footerView;
    private OnLoadMoreListener onLoadMoreListener;
    private OnNetWorkErrorListener onNetWorkErrorListener;
    private boolean loading;
    private boolean noMore;

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerView = new LoadingFooter(context);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerView.getState() == LoadingFooter.State.NetWorkError && onNetWorkErrorListener != null) {
                    loading = true;
                    footerView.setState(LoadingFooter.State.Loading);
                    onNetWorkErrorListener.reload();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LuRecyclerViewAdapter) {
            ((LuRecyclerViewAdapter) adapter).addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Shows the network-error hint; a tap on it calls listener.reload(). */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        onNetWorkErrorListener = listener;
        loading = false;
        footerView.setState(LoadingFooter.State.NetWorkError);
    }

    /** Ends a load-more; pageSize is the page length the caller asked for. */
    public void refreshComplete(int pageSize) {
        loading = false;
        if (!noMore) {
            footerView.setState(LoadingFooter.State.Normal);
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        footerView.setState(noMore ? LoadingFooter.State.NoMore : LoadingFooter.State.Normal);
    }

    public void setFooterViewColor(int indicatorColorRes, int hintColorRes, int backgroundColorRes) {
        footerView.setIndicatorColor(ContextCompat.getColor(getContext(), indicatorColorRes));
        footerView.setHintTextColor(hintColorRes);
        footerView.setViewBackgroundColor(backgroundColorRes);
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        footerView.setLoadingHint(loading);
        footerView.setNoMoreHint(noMore);
        footerView.setNoNetWorkHint(noNetWork);
    }

    public void setHitFont(Typeface typeface) {
        footerView.setHintFont(typeface);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || onLoadMoreListener == null || loading || noMore
                || getAdapter() == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // the footer, last, has no height while idle: its row above in view is the end
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 2) {
            loading = true;
            footerView.setState(LoadingFooter.State.Loading);
            onLoadMoreListener.onLoadMore();
        }
    }
}
