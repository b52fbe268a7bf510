/*
 * Builds the parcel confirmation dialog. The builder inflates the layout, wires the delete and
 * cancel buttons to one shared handler, and passes the choice to the listener, or simply dismisses
 * the dialog when no listener is set.
 */
package com.evdanix.specialarea.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evdanix.specialarea.R;

/**
 * Asks whether a signed parcel may be removed from the page. The listener gets which = 0 for
 * delete and 1 for cancel.
 */
public class LogisticsDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private LogisticsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is read when a button is clicked, not here, so a setListener call made
         * after create still takes effect.
         */
        public LogisticsDialog create() {
            final LogisticsDialog dialog = new LogisticsDialog(context);
            dialog.setContentView(R.layout.special_dialog_logistics);
            dialog.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(dialog, 0);
                }
            });
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(dialog, 1);
                }
            });
            return dialog;
        }

        /**
         * With a listener, the dialog stays open and the listener must dismiss it itself. Without
         * one, either button just dismisses it.
         */
        private void click(Dialog dialog, int which) {
            if (listener != null) {
                listener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        }
    }
}
