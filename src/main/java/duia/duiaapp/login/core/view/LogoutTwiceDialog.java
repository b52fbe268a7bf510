/*
 * Shows a centred dialog asking the user to confirm a logout. The back key closes it, but a tap
 * outside does not. Confirm and cancel are bound through a click helper, and each forwards to the
 * LogoutListener set with logoutDialogOnClick before the dialog closes.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;

public class LogoutTwiceDialog extends BaseDialogHelper implements BaseCallbacks.ClickListener {

    /**
     * Makes a new instance each call, with back-cancel on, outside-touch cancel off and centre
     * gravity set.
     */
    public static LogoutTwiceDialog getInstance() {
        LogoutTwiceDialog dialog = new LogoutTwiceDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_logout_twice, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View dialogView = getView();
        View rl_content_layout = dialogView.findViewById(R.id.logout_layout);
        // Swaps the logout container's background for a white rounded drawable.
        rl_content_layout.setBackground(CommonUtils2.createStrokedRoundDrawable(8, 0,
                R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tv_confirm_logout = dialogView.findViewById(R.id.tv_confirm_logout);
        TextView tv_cancel_logout = dialogView.findViewById(R.id.tv_cancel_logout);
        BindingClickHelper2.bindClickSafe(tv_confirm_logout, this);
        BindingClickHelper2.bindClickSafe(tv_cancel_logout, this);

    }

    /**
     * Needs logoutDialogOnClick to have been called before a tap, because onClick calls it
     * directly. Closing the dialog with the back key calls neither listener method.
     */
    LogoutListener click;

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.tv_confirm_logout) {
            // The listener runs before dismiss for both buttons, so any work it starts begins
            // while the dialog is still showing.
            click.onConfirmLogoutClick();
            dismiss();
        } else if (i == R.id.tv_cancel_logout) {
            click.onCancelLogoutClick();
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Gets one call for each button tap, either confirm or cancel; leaving with the back key gives
     * no call.
     */
    public interface LogoutListener {
        void onConfirmLogoutClick();

        void onCancelLogoutClick();
    }

    public void logoutDialogOnClick(LogoutListener click) {
        this.click = click;
    }
}
