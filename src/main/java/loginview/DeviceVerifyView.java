package loginview;

import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The device (SSO) verification screen, as its presenter sees it. */
public interface DeviceVerifyView extends View2 {
    String getPhone();

    String getVerifyCode();

    /** type 1 text, 2 voice. */
    void onVerifyCodeSent(int type);

    void dismissLoading();

    void showLoginFailed();

    void onLoginSuccess(UserInfoEntity entity);
}
