/*
 * Repository for password-based login. It builds a LoginApi through SignedApiFactory and passes
 * each call to subscribe2. Both methods add LoginConfig.loginAppId as the final API argument, read
 * at call time.
 */
package duia.duiaapp.login.ui.userlogin.login.request;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class PasswordLoginModel extends BaseRepository {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    /**
     * Calls the login endpoint, with the app id taken from LoginConfig rather than from the
     * caller.
     */
    public void passwordLogin(String account, String password, int loginType, String deviceInfo, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).login(account, password, loginType, deviceInfo, LoginConfig.loginAppId), callback);
    }

    /**
     * Despite its name, this calls the faceLogin endpoint with the same argument shape as
     * passwordLogin.
     */
    public void thirdPartyLogin(String account, String password, int loginType, String deviceInfo, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).faceLogin(account, password, loginType, deviceInfo, LoginConfig.loginAppId), callback);
    }
}
