package yq;

import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The account (password) login screen, as its presenter sees it. */
public interface AccountLoginView extends View2 {
    String getPhone();

    String getPassword();

    void onLoginSuccess(UserInfoEntity entity);

    /** The account signs in elsewhere (code -4): verify this device. */
    void onNeedSingleSignOn(int code, UserInfoEntity entity);

    /** A failed login counts towards today's captcha limit. */
    void incrementDailyLoginCount();
}
