/*
 * Swaps a FrameLayout between its content child and two optional retry holders, driven by one
 * integer state. showState sets the content view's visibility, then adds or removes the holder
 * views so that at most the matching one stays in the container. Only after the views are changed
 * does it notify the listener for states 0, 1 and 2. The holders and the listener may be set at
 * any time, but each showState uses only those already set.
 */
package com.evdanix.ssx.course.holder;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Switches a FrameLayout between its content view (state 0), the empty holder (state 1) and the
 * error holder (state 2); the listener hears each switch.
 */
public class ViewSwitcher {
    private final FrameLayout container;
    private final View content;
    private RetryHolder errorHolder;
    private RetryHolder emptyHolder;
    private OnShowListener onShowListener;
    /**
     * -1 means showState has not run yet, so getState does not yet match any of the states 0, 1 or
     * 2.
     */
    private int state = -1;

    public ViewSwitcher(FrameLayout container, int contentId) {
        this.container = container;
        this.content = container.findViewById(contentId);
    }

    public void setErrorHolder(RetryHolder errorHolder) {
        this.errorHolder = errorHolder;
    }

    public void setEmptyHolder(RetryHolder emptyHolder) {
        this.emptyHolder = emptyHolder;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public int getState() {
        return state;
    }

    public void showState(int state) {
        this.state = state;
        // The content view is only hidden, never removed, so it keeps its place in the container.
        content.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // For any state other than 0, 1 or 2, the content is hidden, both holders are removed and
        // no listener method runs.
        show(emptyHolder, state == 1);
        show(errorHolder, state == 2);
        // The listener runs after the views are changed, so its callbacks already see the new
        // layout.
        if (onShowListener == null) {
            return;
        }
        if (state == 0) {
            onShowListener.onShowNormal();
        } else if (state == 1) {
            onShowListener.onShowEmpty();
        } else if (state == 2) {
            onShowListener.onShowError();
        }
    }

    private void show(RetryHolder holder, boolean visible) {
        // A missing holder is skipped, so a switcher with only an error holder still works for
        // state 2.
        if (holder == null) {
            return;
        }
        View view = holder.getView();
        // The holder is added only when it has no parent, so showing the same state twice does not
        // add it twice. A holder view attached elsewhere is left alone.
        if (visible && view.getParent() == null) {
            container.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (!visible && view.getParent() == container) {
            container.removeView(view);
        }
    }

    public interface OnShowListener {
        void onShowNormal();

        void onShowLoading();

        void onShowEmpty();

        void onShowError();
    }
}
