/*
 * Sends a nickname change for a user, with both the old and new names, through a signed LoginApi
 * and subscribe2.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

import java.util.List;

public class NickModel extends BaseRepository implements NickModelApi {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }


    /**
     * 修改昵称
     *
     */
    public void updateNick(int userId, String oldUserName, String newUserName, HttpCallback<List<String>> callback) {
        // The cast relies on createModel returning createApi's LoginApi; on success the callback
        // receives a list of strings.
        subscribe2(((LoginApi) getModel()).updateUserName(userId, oldUserName, newUserName),callback);
    }
}
