/*
 * Repository for the last registration step: it checks a nickname and submits the full
 * registration. The model it builds comes from RegisterApiFactory, and only registerUser uses that
 * model.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.RegisterApiFactory;
import duia.duiaapp.login.core.net.SignedApiFactory;

import java.util.List;

public class RegisterSetNickModel extends BaseRepository {
    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return RegisterApiFactory.create(LoginApi.class);
    }

    public void checkNick(String nick, HttpCallback<List<String>> callback) {
        // A new SignedApiFactory instance is built on every call instead of using the model, so
        // the nickname check goes through a different factory from registration.
        subscribe2(SignedApiFactory.create(LoginApi.class).checkUserName(nick), callback);
    }

    public void registerUser(String phone, String password, String nick, String path, String clientId, String vcode, int type, HttpCallback<UserInfoEntity> callback) {
        subscribe2(((LoginApi) getModel()).regist(phone, password, nick, path, clientId, vcode, type), callback);
    }
}
