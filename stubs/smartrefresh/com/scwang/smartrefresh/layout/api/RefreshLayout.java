/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (not served): the load-more members
 * the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishLoadMore();
}
