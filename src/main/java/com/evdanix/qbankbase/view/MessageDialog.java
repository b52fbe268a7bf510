/*
 * Wraps an AlertDialog.Builder. The setters configure it, and show builds a dialog from what has
 * been set so far, so the setters must be called first.
 */
package com.evdanix.qbankbase.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with one confirm button.
 */
public class MessageDialog {

    public interface OnPositiveClickListener {
        void onClick(DialogInterface dialog);
    }

    private final AlertDialog.Builder builder;

    public MessageDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, final OnPositiveClickListener listener) {
        // Adapts the platform listener and drops the button index, since this is the only button
        // set.
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog);
            }
        });
    }

    public void show() {
        // Each call creates and shows a new dialog.
        builder.show();
    }
}
