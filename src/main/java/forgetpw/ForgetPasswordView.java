package forgetpw;

import duia.duiaapp.login.core.base.contract.View2;

/** The forgot-password phone screen, as its presenter sees it. */
public interface ForgetPasswordView extends View2 {
    void onResetDone();

    /** The code went to phone; type 1 text, 2 voice. */
    void onVerifyCodeSent(String phone, int type);

    void onError();

    String getPhoneNumber();
}
