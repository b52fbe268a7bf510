/*
 * Sends a password change for a user through a signed LoginApi, carrying the old and new passwords
 * as given; the call and callback go to subscribe2.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class PasswordModel extends BaseRepository implements PasswordApi {
    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }


    public void changePassword(int userId, String oldPass, String newPass, HttpCallback<String> callback) {
        // getModel is cast to LoginApi because createModel returns createApi's result.
        subscribe2(((LoginApi) getModel()).updatePassword(userId, oldPass, newPass),callback);
    }

}
