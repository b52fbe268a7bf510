/*
 * Uploads a profile picture file for a user through a signed LoginApi, passing the call and
 * callback to subscribe2.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AvatarModel extends BaseRepository implements AvatarApi {

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    public void uploadAvatar(int userId, File file, HttpCallback<String> callback) {
        // OkHttp's RequestBody.create reads the file when the body is written, and the content
        // type is image/png whatever the file actually holds.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        subscribe2(((LoginApi) getModel()).uploadHeadPic(userId, requestFile),callback);
    }

}
