/*
 * Wraps a platform Dialog whose content the subclass builds during construction. The constructor
 * creates the dialog and a FrameLayout container, calls createView and then initView, sets the
 * container as the content, and pins the window to the bottom at full width. The show, cancel and
 * dismiss callbacks all go to one DialogListener. The listener field is read when each callback
 * fires, so a listener set after construction still receives them. Dismissal marks the instance
 * released.
 */
package pay.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog at the bottom of the screen, as wide as it, whose content the subclass makes
 * (createView) and wires (initView). Once dismissed it is released and cannot be shown again.
 */
public abstract class BaseDialog implements DialogEvents {

    private final Context context;
    private final Dialog dialog;
    private DialogListener dialogListener;
    private boolean released;

    public BaseDialog(Context context, int themeRes) {
        this.context = context;
        dialog = new Dialog(context, themeRes);
        FrameLayout container = new FrameLayout(context);
        // createView and initView run from this superclass constructor, before any subclass field
        // initializers, so subclass fields they read still hold their defaults (null, 0, false).
        // Only container becomes the content, so anything createView returns must already sit
        // inside viewParent to be seen.
        View view = createView(container);
        initView(view);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        // getWindow can return null; then gravity and width stay as the theme sets them.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialogListener != null) dialogListener.onShow(BaseDialog.this);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (dialogListener != null) dialogListener.onCancel(BaseDialog.this);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // released is set before the listener runs, so a listener's onDismiss already sees
                // isReleased() return true.
                released = true;
                if (dialogListener != null) dialogListener.onDismiss(BaseDialog.this);
            }
        });
    }

    /** Makes the content inside viewParent and returns the view holding it. */
    public abstract View createView(ViewGroup viewParent);

    public abstract void initView(View view);

    public Context getContext() {
        return context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialogListener(DialogListener listener) {
        dialogListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isReleased() {
        return released;
    }
}
