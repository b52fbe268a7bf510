/*
 * Builds a centered two-button dialog on BaseDialogHelper that the back key and outside taps
 * cannot close. getInstance sets those flags, setDialogContent stores the texts and callbacks, and
 * onActivityCreated fills the dialog_gologin layout once the view exists. setDialogContent has to
 * run before the dialog is shown: if either callback is still null when the view is ready, the
 * dialog closes itself at once.
 */
package com.evdanix.living_sdk.living.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.living_sdk.R;

import duia.living.sdk.core.helper.common.BaseDialogHelper;

/**
 * Two-button prompt of the old live room (mobile data): a title, a text, and a button for each
 * ClickInterBack, labelled with its text; a tap runs its clickBack and closes the dialog.
 */
public class NetWorkDialog extends BaseDialogHelper {

    /**
     * Only text is read in this class, as the button label; id is stored but never compared.
     */
    public abstract static class ClickInterBack {
        final int id;
        final String text;

        public ClickInterBack(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public abstract void clickBack();
    }

    private String title;
    private String content;
    private ClickInterBack first;
    private ClickInterBack second;

    public static NetWorkDialog getInstance() {
        NetWorkDialog dialog = new NetWorkDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public void setDialogContent(String title, String content, ClickInterBack first, ClickInterBack second) {
        this.title = title;
        this.content = content;
        this.first = first;
        this.second = second;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_gologin;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first == null || second == null) {
            dismissAllowingStateLoss();
            return;
        }
        View view = getView();
        ((TextView) view.findViewById(R.id.id_choose_dialog_tip1)).setText(title);
        ((TextView) view.findViewById(R.id.id_choose_dialog_tip2)).setText(content);
        // first always goes to the cancel button and second to the ok button, whatever their
        // labels say.
        bind((TextView) view.findViewById(R.id.id_choose_dialog_cancel), first);
        bind((TextView) view.findViewById(R.id.id_choose_dialog_ok), second);
    }

    private void bind(TextView button, final ClickInterBack back) {
        button.setText(back.text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.clickBack();
                // The state-loss variant lets a tap close the dialog even after the host saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Removes the fragment in its own transaction, which is also allowed after state is saved;
     * unlike a button tap, it runs no callback.
     */
    public void remove(FragmentManager manager) {
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
