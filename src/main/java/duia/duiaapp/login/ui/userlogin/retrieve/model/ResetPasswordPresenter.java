/*
 * Sends a password reset through a signed LoginApi that createModel builds for the base
 * repository; resetPassword passes the phone, code and new password, and subscribe2 routes the
 * response to the callback.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

/**
 * description：重置密码发送
 */

public class ResetPasswordPresenter extends BaseRepository implements ResetPasswordContract {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }


    public void resetPassword(String phone, String vCode, String password, HttpCallback<String> callback) {
        subscribe2(((LoginApi) getModel()).resetPassword(phone, vCode, password), callback);
    }


}
