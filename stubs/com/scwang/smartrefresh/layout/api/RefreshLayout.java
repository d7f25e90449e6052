// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written here from the app's callers.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to the refresh and load-more listeners. */
public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void finishRefresh(int delayed);

    void finishLoadMore(int delayed);
}
