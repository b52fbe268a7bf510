/*
 * Model for checking an SMS code. It builds a LoginApi service through SignedApiFactory and passes
 * checkVerifyCode, with the literal 1 as its third argument, to the inherited subscribe2.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class VerifyCodeModel extends BaseRepository{

    @Override
    protected Object createModel() {
        return createService();
    }

    protected LoginApi createService() {
        return SignedApiFactory.create(LoginApi.class);
    }

    /**
     * 验证短信验证码
     */
    public void verifyCode(String phone, String vcode, HttpCallback<String> callback) {
        subscribe2(((LoginApi) getModel()).checkVerifyCode(phone, vcode,1), callback);
    }
}
