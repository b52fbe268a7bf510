/*
 * Requests a verification code through a signed LoginApi built by createModel; sendVcode passes
 * the phone and the caller's code type along with a fixed 2, and subscribe2 hands the
 * RegisterResult to the callback.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

/**
 * description：发送验证码
 */

public class SendVcodePresenter extends BaseRepository implements SendVcodeContract {

    @Override
    protected Object createModel() {
        return createApi();
    }


    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }


    public void sendVcode(String phone, int verCodeType, HttpCallback<RegisterResult> callback) {
        subscribe2(((LoginApi) getModel()).sendVerifyCode(phone, verCodeType, 2), callback);
    }


}
