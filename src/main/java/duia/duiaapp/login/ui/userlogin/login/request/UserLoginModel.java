/*
 * Repository for account-based logins: plain, with device details, and by picture. It builds a
 * LoginApi through SignedApiFactory and passes each LoginApi call to subscribe2.
 */
package duia.duiaapp.login.ui.userlogin.login.request;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class UserLoginModel extends BaseRepository {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    /**
     * Calls otherLogin with the arguments in the same order, including the caller's projectId.
     */
    public void login(String account, int pwdType, int loginType, String deviceInfo, int projectId, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).otherLogin(account, pwdType, loginType,
                deviceInfo, projectId), callback);
    }

    /**
     * The order changes on the way to otherLoginV2: deviceToken and deviceName come before appId
     * there, while appId comes before them in this signature.
     */
    public void loginWithDevice(String account, int pwdType, int loginType, String device, int appId, String deviceToken, String deviceName, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).otherLoginV2(account, pwdType, loginType, device, deviceToken, deviceName, appId), callback);
    }

    /**
     * Calls faceOtherLogin with picstring as the first argument, followed by the type, app and
     * device identifiers.
     */
    public void loginByFace(String picstring, int loginType, int appType, String deviceId, int appId, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).faceOtherLogin(picstring, loginType, appType, deviceId, appId), callback);
    }
}
