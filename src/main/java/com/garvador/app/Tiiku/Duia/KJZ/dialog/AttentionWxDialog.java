package com.garvador.app.Tiiku.Duia.KJZ.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garvador.app.Tiiku.Duia.KJZ.R;

/**
 * Invites the user to follow the app's WeChat account; closed with its button.
 */
public class AttentionWxDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shell_wx_title)
                .setMessage(R.string.shell_wx_message)
                .setPositiveButton(R.string.shell_close, null)
                .create();
    }
}
