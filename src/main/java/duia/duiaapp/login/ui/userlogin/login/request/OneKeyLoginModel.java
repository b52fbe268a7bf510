/*
 * Repository for one-key login. Unlike the other login repositories shown, it builds its LoginApi
 * through RegisterApiFactory instead of SignedApiFactory.
 */
package duia.duiaapp.login.ui.userlogin.login.request;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.RegisterApiFactory;

public class OneKeyLoginModel extends BaseRepository {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return RegisterApiFactory.create(LoginApi.class);
    }

    /**
     * Passes token, accesscode, loginType, deviceInfo and identifier unchanged to
     * verifyOneKeyLogin. The result arrives as an OnekeyUserInfoEntity rather than a
     * UserInfoEntity.
     */
    public void oneKeyLogin(String token, String accesscode, int loginType, String deviceInfo, String identifier, HttpCallback<OnekeyUserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).verifyOneKeyLogin(token, accesscode, loginType, deviceInfo, identifier), callback);
    }

}
