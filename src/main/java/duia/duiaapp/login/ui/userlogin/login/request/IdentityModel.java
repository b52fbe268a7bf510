/*
 * Repository for the change-login flow. createModel builds a LoginApi through SignedApiFactory,
 * each method casts getModel() to LoginApi, and each passes one API call with its callback to
 * subscribe2.
 */
package duia.duiaapp.login.ui.userlogin.login.request;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class IdentityModel extends BaseRepository {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    /**
     * The arguments go unchanged to sendVerifyCode. appType receives whatever the presenter
     * passes, such as the fixed 3.
     */
    public void sendCode(String phoneNumber, int ispush, int appType, HttpCallback<RegisterResult> callback) {
        subscribe2(((LoginApi) getModel()).sendVerifyCode(phoneNumber, ispush, appType), callback);
    }

    /**
     * Calls the changeLogin endpoint. device carries the caller's unique device id.
     */
    public void login(String account, String verifyCode, int appType, String device, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).changeLogin(account, verifyCode, appType, device), callback);
    }
}
