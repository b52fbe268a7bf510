/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.0.x names), which is not served: a
 * frame around the scrolling content that runs its refresh / load-more listener when a refresh
 * or load is started (autoRefresh / autoLoadmore after the given delay) and is idle again once
 * the caller finishes it. A pull or a load that is already running is not started twice.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean enableRefresh = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public boolean autoRefresh(int delayed) {
        if (refreshing || !enableRefresh) {
            return false;
        }
        refreshing = true;
        postDelayed(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }, delayed);
        return true;
    }

    public boolean autoLoadmore(int delayed) {
        if (loading || refreshing) {
            return false;
        }
        loading = true;
        postDelayed(() -> {
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
        }, delayed);
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> refreshing = false, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> loading = false, delayed);
        return this;
    }
}
