/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served): a vertical
 * container (content, then footer) without the pull gesture. autoRefresh starts a refresh, which
 * the listener hears, and it lasts until finishRefresh; setEnableRefresh(false) turns refreshing
 * off. A RecyclerView inside asks the
 * OnLoadMoreListener for more when scrolled to its end (or on autoLoadMore), while load-more is
 * enabled and no load is running; finishLoadMore ends the running load. The 1.0.x names some
 * callers use (autoRefresh/autoLoadmore after a delay, finishRefresh/finishLoadmore after a delay,
 * OnLoadmoreListener, setEnableRefresh) do the same.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean enableLoadMore = true;
    private boolean enableRefresh = true;
    private boolean loading;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
            }
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Starts a refresh unless one is running or refreshing is off; false when it could not start. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /** Starts a load as a scroll to the end would; false when none was started. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loading || loadMoreListener == null) {
            return false;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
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

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    /** pure scroll mode (no header or footer): nothing of it is drawn here */
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        return this;
    }

    /** whether the content moves with the header: nothing of it is drawn here */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }
}
