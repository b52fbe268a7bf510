/*
 * Base for retry views: it holds the root view and listener given at construction, plus text and
 * image views that subclasses assign.
 */
package com.evdanix.ssx.course.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RetryHolder {

    protected View rootView;
    protected TextView textView;
    protected ImageView imageView;
    protected OnRetryListener retryListener;

    public RetryHolder(View rootView, OnRetryListener onRetryListener) {
        this.rootView = rootView;
        this.retryListener = onRetryListener;
    }

    public View getView(){
        return rootView;
    }

    public interface OnRetryListener {
        /**
         * The id passed is chosen by the subclass; ErrorHolder passes its root view's id.
         */
        void onRetry(int id);
    }

}
