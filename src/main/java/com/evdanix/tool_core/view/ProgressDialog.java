/*
 * Progress dialog built on BaseDialogHelper that inflates a progress layout and shows an optional
 * title. The title and the flag for cancelling with the back key are set before the dialog shows,
 * applied in onActivityCreated, and written to the saved-state bundle so they survive recreation.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

public class ProgressDialog extends BaseDialogHelper {
    private TextView titleTv;
    private String data;
    private boolean isBack;

    /**
     * Stores the title only; it reaches the TextView in onActivityCreated, so a call made after
     * that has no visible effect until the dialog is recreated.
     */
    public ProgressDialog setTitleTv(String data) {
        this.data = data;
        return this;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    @Override public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_tool_core_progressbar, parent, false);
    }
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation, the saved values replace the fields; a missing "title" key gives null,
        // and a missing "isBack" key keeps the current value.
        if (savedInstanceState != null) {
            data = savedInstanceState.getString("title");
            isBack = savedInstanceState.getBoolean("isBack", isBack);
        }
        // getView is non-null here because createView has already inflated the layout.
        titleTv = (TextView) getView().findViewById(R.id.tv_show);
        setCanceledBack(isBack);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.CENTER);
        setWidth(1.0f);
        setDimEnabled(false);
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(data)) {
            titleTv.setText(data);
        }
    }
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isBack", isBack);
        // An empty title is not saved, so on restore getString yields null and the layout text
        // stays.
        if (!TextUtils.isEmpty(data)) {
            outState.putString("title", data);
        }
    }
}
