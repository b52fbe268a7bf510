/*
 * Shows a dialog with a title, one or two content paragraphs, an action button and a close icon.
 * The isOpenClass flag chosen in getInstance switches between the two-paragraph layout and a
 * single paragraph that has no line limit. Texts are passed through chainable setters before
 * showing and applied in onActivityCreated only when non-empty, so otherwise the layout defaults
 * remain. They are also written to the saved state, so a recreated dialog restores them. The
 * action button passes the click to the optional listener and then dismisses, while the close icon
 * only dismisses.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.ActivityContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper2;

/**
 * 弹框 - 开班通知、止步开班通知
 */
public class OpenClassDialog extends BaseDialogHelper implements ActivityContract.ClickListener {
    private TextView titleTv;
    private String titleSt;
    private TextView contentFirstTv;
    private String contentFirstSt;
    private TextView contentSecondTv;
    private String contentSecondSt;
    private TextView actionTv;
    private String actionSt;
    private ActivityContract.ClickListener listener;
    private boolean isOpenClass;

    /**
     * Gravity goes straight to the base helper, and isOpenClass is written to the field directly
     * because it has no setter.
     */
    public static OpenClassDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity, boolean isOpenClass) {
        OpenClassDialog alert = new OpenClassDialog();
        alert.setCanceledBack(canceledBack);
        alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alert.setGravity(gravity);
        alert.isOpenClass = isOpenClass;
        return alert;
    }

    public OpenClassDialog setOnClickListener(ActivityContract.ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public OpenClassDialog setTitleTv(String titleSt) {
        this.titleSt = titleSt;
        return this;
    }

    public OpenClassDialog setContentFirstTv(String contentFirstSt) {
        this.contentFirstSt = contentFirstSt;
        return this;
    }

    public OpenClassDialog setContentSecondTv(String contentSecondSt) {
        this.contentSecondSt = contentSecondSt;
        return this;
    }

    public OpenClassDialog setActionTv(String actionSt) {
        this.actionSt = actionSt;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_notice_openclasses, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the bundle replaces any values from the setters. Keys missing from it
        // read back as null, and empty texts are never saved, so the empty checks below skip them.
        if (savedInstanceState != null) {
            titleSt = savedInstanceState.getString("title");
            contentFirstSt = savedInstanceState.getString("contentFirst");
            contentSecondSt = savedInstanceState.getString("contentSecond");
            isOpenClass = savedInstanceState.getBoolean("isOpenClass");
            actionSt = savedInstanceState.getString("action");
        }

        View root = getView();
        titleTv = root.findViewById(R.id.tv_title);
        contentFirstTv = root.findViewById(R.id.tv_content_first);
        contentSecondTv = root.findViewById(R.id.tv_content_second);
        actionTv = root.findViewById(R.id.tv_action);

        if (!TextUtils.isEmpty(titleSt)) {
            titleTv.setText(titleSt);
        }

        // In the non-open-class mode the second paragraph block is hidden, and the first paragraph
        // loses its line limit so it can hold the whole message.
        if (!isOpenClass) {
            contentFirstTv.setMaxLines(Integer.MAX_VALUE);
            root.findViewById(R.id.ll_content_second).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentFirstSt)) {
            contentFirstTv.setText(contentFirstSt);
        }
        if (!TextUtils.isEmpty(contentSecondSt)) {
            contentSecondTv.setText(contentSecondSt);
        }
        if (!TextUtils.isEmpty(actionSt)) {
            actionTv.setText(actionSt);
        }

        // Both views go to onClick below, which tells them apart by view id.
        BindingClickHelper2.bindClick(root.findViewById(R.id.iv_close), this);
        BindingClickHelper2.bindClick(actionTv, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.tv_action) {
            // The listener, if set, is called before the dialog is dismissed; with no listener the
            // button just closes the dialog.
            if (null != listener) listener.onClick(v);
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is always stored, but texts are stored only when non-empty, which matches the
        // null handling on restore.
        outState.putBoolean("isOpenClass", isOpenClass);
        if (!TextUtils.isEmpty(titleSt)) outState.putString("title", titleSt);
        if (!TextUtils.isEmpty(contentFirstSt))
            outState.putString("contentFirst", contentFirstSt);
        if (!TextUtils.isEmpty(contentSecondSt))
            outState.putString("contentSecond", contentSecondSt);
        if (!TextUtils.isEmpty(actionSt)) outState.putString("action", actionSt);
    }
}
