/*
 * Repository behind the code-login presenter. It builds a LoginApi with SignedApiFactory and turns
 * each method into one LoginApi call, which it passes to subscribe2 with the caller's callback.
 */
package duia.duiaapp.login.ui.userlogin.login.request;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class MsgLoginModel extends BaseRepository {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    /**
     * The third argument of checkVerifyCode is always the fixed 1 here, and the caller's callback
     * receives the result as a String.
     */
    public void verifyCode(String accont,String code, HttpCallback<String> callback) {
        subscribe2(((LoginApi) getModel()).checkVerifyCode(accont,code, 1), callback);
    }

    public void sendCode(String phoneNumber, int ispush, int appType, HttpCallback<RegisterResult> callback) {
        subscribe2(((LoginApi) getModel()).sendVerifyCode(phoneNumber, ispush, appType), callback);
    }

    /**
     * loginType receives the presenter's app type and projectId receives LoginConfig.loginAppId.
     */
    public void codeLogin(String phoneNumber, String yzcode, int loginType, String deviceInfo, int projectId, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).msgLogin(phoneNumber, yzcode, loginType, deviceInfo, projectId), callback);
    }

    /**
     * Goes to faceMsgLogin with the arguments in the same order. The presenter passes the typed
     * code as faceToken.
     */
    public void faceLogin(String account, String faceToken, int appType, String deviceId, int appId, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).faceMsgLogin(account, faceToken, appType, deviceId, appId), callback);
    }
}
