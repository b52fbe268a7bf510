/*
 * Subclass of LoginSendCodeDialog that starts centered and ignores touches outside it, and lets
 * callers pass a two-method loginDialogClick in a call chain.
 */
package duia.duiaapp.login.core.view;

import android.view.Gravity;

/** The send-code choice dialog (text or voice) for the newer screens, which chain its calls. */
public class LoginNSendCodeDialog extends LoginSendCodeDialog {

    public interface loginDialogClick {
        void msgSend();

        void voiceSend();
    }

    public static LoginNSendCodeDialog getInstance() {
        LoginNSendCodeDialog dialog = new LoginNSendCodeDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Wraps the given click in a SendCodeListener for the inherited overload: the voice button
     * maps to voiceSend and the message button to msgSend. Returns this so it chains after
     * getInstance.
     */
    public LoginNSendCodeDialog loginDialogOnClick(final loginDialogClick click) {
        loginDialogOnClick(new SendCodeListener() {
            @Override
            public void onVoiceSendClick() {
                click.voiceSend();
            }

            @Override
            public void onMessageSendClick() {
                click.msgSend();
            }
        });
        return this;
    }
}
