/*
 * Repository that asks the server to send a registration SMS code through a signed LoginApi, which
 * it builds as its model.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class RegisterPhoneModel extends BaseRepository {
    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    public void fetchVCode(String phone, int type, HttpCallback<RegisterResult> callback) {
        // The phone is trimmed before sending and the third argument is always 1; the result
        // reaches the callback through subscribe2.
        subscribe2(((LoginApi) getModel()).sendVerifyCode(phone.trim(), type, 1), callback);
    }
}
