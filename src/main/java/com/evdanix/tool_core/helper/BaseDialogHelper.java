package com.evdanix.tool_core.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog base: subclasses give the content view; the window settings may be set before showing or
 * in onActivityCreated, and are applied when the dialog starts.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    /** Share of the screen width; 0 keeps the content's own width. */
    private float width;
    private boolean dimEnabled = true;
    /** Set once a show has been committed, until the fragment is detached again. */
    private boolean showCommitted;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(canceledBack);
        Window window = getDialog().getWindow();
        if (window == null) return;
        window.setGravity(gravity);
        if (width > 0) {
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!dimEnabled) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /** One dialog shows once at a time: showing it while it is up (a page's progress shown twice) does nothing. */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!isAdded() && !showCommitted) {
            super.show(manager, tag);
            showCommitted = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showCommitted = false;
    }

    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
    }
}
