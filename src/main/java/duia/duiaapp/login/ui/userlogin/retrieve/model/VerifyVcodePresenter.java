/*
 * Checks a recovery code through a signed LoginApi built by createModel; verifyVcode sends the
 * phone and code with a fixed 2, and subscribe2 delivers the string response to the callback.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

/**
 * description：校验验证码
 */

public class VerifyVcodePresenter extends BaseRepository implements VerifyVcodeContract {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }


    public void verifyVcode(String phone, String verCode, HttpCallback<String> callback) {
        subscribe2(((LoginApi) getModel()).checkVerifyCode(phone, verCode, 2), callback);
    }
}
