/*
 * Wraps two SMS-code requests on a signed LoginApi: sending a code to a mobile number, and
 * checking a typed code for that number. Each request passes its call and callback to subscribe2.
 */
package duia.duiaapp.login.ui.logout.verify;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class VerifyModel extends BaseRepository {

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    @Override
    protected Object createModel() {
        return createApi();
    }


    public void sendVerifyCode(String mobile, int smsType, int scene, HttpCallback<RegisterResult> callback) {
        subscribe2(((LoginApi) getModel()).sendVerifyCodeAgain(mobile,smsType,scene),callback);
    }



    public void verifyCode(String mobile, String code, int scene, HttpCallback<String> callback) {
        subscribe2(((LoginApi) getModel()).checkVerifyCodeAgain(mobile,code,scene),callback);
    }

}
