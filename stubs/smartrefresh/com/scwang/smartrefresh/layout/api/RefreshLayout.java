/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh, 1.0.x names), which is
 * not served: the layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore(int delayed);
}
