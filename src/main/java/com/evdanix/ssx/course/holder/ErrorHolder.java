/*
 * Retry view whose whole root is clickable: a tap reports the root view's id to the retry
 * listener. The text and image views are looked up by the ids given.
 */
package com.evdanix.ssx.course.holder;

import android.view.View;

public class ErrorHolder extends RetryHolder {

    public ErrorHolder(View rootView,
                       int textViewResId, int imageViewResId, OnRetryListener onRetryListener) {
        super(rootView, onRetryListener);
        // The clickListener field initializer runs right after super returns, so the field is
        // already set here.
        rootView.setOnClickListener(clickListener);
        textView = rootView.findViewById(textViewResId);
        imageView = rootView.findViewById(imageViewResId);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener != null) {
                retryListener.onRetry(rootView.getId());
            }
        }
    };

}
