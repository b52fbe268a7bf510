package yq;

import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The SMS-code login screen, as its presenter sees it. */
public interface VerifyCodeView extends View2 {
    String getPhone();

    String getVerifyCode();

    void onLoginSuccess(UserInfoEntity data);

    /** type 1 text, 2 voice. */
    void onSendCodeSuccess(int type, int mode);

    void onLoginError(int type, UserInfoEntity data);
}
