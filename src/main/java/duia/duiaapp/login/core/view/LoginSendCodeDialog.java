/*
 * Shows a centred dialog offering two ways to get a verification code, by voice or by text
 * message. The back key closes it, but a tap outside does not. Clicks are bound through a helper,
 * and each button forwards to the SendCodeListener set with loginDialogOnClick and then closes the
 * dialog.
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

public class LoginSendCodeDialog extends BaseDialogHelper implements BaseCallbacks.ClickListener {

    /**
     * Returns a new instance each call with back-cancel on, outside-touch cancel off and centre
     * gravity.
     */
    public static LoginSendCodeDialog getInstance() {
        LoginSendCodeDialog dialog = new LoginSendCodeDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_login_sendcode, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View dialogView = getView();
        View rl_content_layout = dialogView.findViewById(R.id.cl_send_layout);
        // Gives the send-code container a white rounded drawable in place of its layout
        // background.
        rl_content_layout.setBackground(CommonUtils2.createStrokedRoundDrawable(8, 0,
                R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tv_voicesend = dialogView.findViewById(R.id.tv_voicesend);
        TextView tv_msgsend = dialogView.findViewById(R.id.tv_msgsend);
        // Both text views are bound through the helper with this dialog as the listener, and
        // onClick tells them apart by id.
        BindingClickHelper2.bindClickSafe(tv_msgsend, this);
        BindingClickHelper2.bindClickSafe(tv_voicesend, this);

    }

    /**
     * Must be set through loginDialogOnClick before either button is tapped, because onClick calls
     * it without a null check.
     */
    SendCodeListener click;

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.tv_voicesend) {
            // The listener is told which button was tapped before the dialog closes, so the choice
            // is reported even though dismiss follows at once.
            click.onVoiceSendClick();
            dismiss();
        } else if (i == R.id.tv_msgsend) {
            click.onMessageSendClick();
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Gets exactly one of these two calls for each handled tap on the dialog.
     */
    public interface SendCodeListener {
        void onVoiceSendClick();

        void onMessageSendClick();
    }

    public void loginDialogOnClick(SendCodeListener click) {
        this.click = click;
    }
}
