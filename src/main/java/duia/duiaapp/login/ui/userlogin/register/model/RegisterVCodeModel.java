/*
 * Repository that checks a phone number and SMS code pair against the server through a signed
 * LoginApi kept as its model.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

/**
 * 验证验证码
 *
 */
public class RegisterVCodeModel extends BaseRepository {
    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    public void verifyVCode(String phone, String vcode, HttpCallback<String> callback) {
        // Phone and code are passed unchanged, with a fixed 1 as the third argument.
        subscribe2(((LoginApi) getModel()).checkVerifyCode(phone, vcode, 1), callback);
    }
}
