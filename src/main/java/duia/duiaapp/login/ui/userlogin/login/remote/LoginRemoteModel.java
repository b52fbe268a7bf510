/*
 * Supplies the signed LoginApi as the repository model and wraps three of its calls, passing each
 * request and the caller's callback to subscribe2 from BaseRepository.
 */
package duia.duiaapp.login.ui.userlogin.login.remote;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class LoginRemoteModel extends BaseRepository {
    @Override
    protected Object createModel() {
        return getApi();
    }


    public void loadVip(int userId, int vipType, HttpCallback<UserVipEntity> httpCallback) {
        subscribe2(((LoginApi) getModel()).getUserVip(userId, vipType), httpCallback);
    }

    public void fetchCode(int type, int appkey, HttpCallback<String> httpCallback) {
        // fetchCode issues the API's logout call with the given type and app key.
        subscribe2(((LoginApi) getModel()).logout(type, appkey), httpCallback);
    }

    public void loadStudent(int userId, HttpCallback<StudentIEntity> httpCallback) {
        subscribe2(((LoginApi) getModel()).getStudent(userId), httpCallback);
    }


    /**
     * Protected so that a subclass can supply a different LoginApi instance.
     */
    protected LoginApi getApi() {
        return SignedApiFactory.create(LoginApi.class);
    }
}
