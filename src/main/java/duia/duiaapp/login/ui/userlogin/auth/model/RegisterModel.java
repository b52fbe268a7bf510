/*
 * Model for the registration request. It builds a LoginApi service through RegisterApiFactory,
 * unlike the signed factory used by the nickname and code models. It wraps the avatar file and the
 * password as request bodies, then hands the call and the caller's callback to the inherited
 * subscribe2.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import java.io.File;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.RegisterApiFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 注册model
 */
public class RegisterModel extends BaseRepository implements AuthModelContract{

    @Override
    protected Object createModel() {
        return createService();
    }

    protected LoginApi createService() {
        return RegisterApiFactory.create(LoginApi.class);
    }

    /**
     * 注册
     */
    public void register(String mobile,
                         String password,
                         String userName,
                         String appKey,
                         String regCode,
                         String smsCode,
                         int registerType,
                         String openid,
                         int oauthtype,
                         File file,
                         String channelId,
                         String source,
                         HttpCallback<UserInfoEntity> callback) {
        // The photo is sent as an image/png body whatever its real format. The body is built from
        // the File, so the file is read when the request is written, not here.
        RequestBody requestbody = RequestBody.create(MediaType.parse("image/png"), file);
        // AppConfig.appType and a trailing 1 are appended after source. Every other value is
        // passed through in the order received; the password goes in the body, not the URL.
        subscribe2(((LoginApi) getModel()).registV2(mobile, RequestBody.create(MediaType.parse("text/plain"), password), userName, appKey, regCode, smsCode, registerType, openid, oauthtype, requestbody, channelId, source, AppConfig.appType,1), callback);
    }


}
