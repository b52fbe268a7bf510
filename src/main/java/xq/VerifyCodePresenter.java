/*
 * Adapts VerifyCodeView to the contract LoginMsgPresenter expects. Sending a code and logging in
 * with it are both inherited, and their results are routed back to the screen.
 */
package xq;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.presenter2.LoginMsgPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;
import yq.VerifyCodeView;

/** The SMS-code login presenter, for the code login screen. */
public class VerifyCodePresenter extends LoginMsgPresenter {

    public VerifyCodePresenter(final VerifyCodeView view) {
        super(new LoginContract.CodeLoginView() {
            @Override
            public String getInputPhone() {
                return view.getPhone();
            }

            @Override
            public String getInputCode() {
                return view.getVerifyCode();
            }

            @Override
            public void sendSucess(int type, int mode) {
                view.onSendCodeSuccess(type, mode);
            }

            @Override
            public void codeLoginSucess(UserInfoEntity user) {
                view.onLoginSuccess(user);
            }

            @Override
            public void sendError(int type, int state) {
                // The send type is dropped: the screen receives the state in its type argument,
                // with no user.
                view.onLoginError(state, null);
            }

            // Login failures and the register-by-code case are ignored, so the screen hears
            // nothing of them.
            @Override
            public void loginError() {
            }

            @Override
            public void verifyCode2Register(String phoneNumber, String verVersion) {
            }
        });
    }

    public void sendVerifyCode(int type, int mode) {
        // Passes the caller's type and mode to the inherited sendCode unchanged; success comes
        // back through onSendCodeSuccess.
        sendCode(type, mode);
    }

    /** Logs in with the entered code. */
    public void requestVerifyCode() {
        login();
    }
}
