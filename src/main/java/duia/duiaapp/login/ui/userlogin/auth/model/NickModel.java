/*
 * Model for the nickname and SMS steps. It builds a LoginApi service through SignedApiFactory and
 * passes each request, with the caller's callback, to the inherited subscribe2.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

import java.util.List;

/**
 * 校验昵称、发送验证码 model
 */
public class NickModel extends BaseRepository{


    @Override
    protected Object createModel() {
        return createService();
    }

    protected LoginApi createService() {
        return SignedApiFactory.create(LoginApi.class);
    }

    /**
     * 验证昵称
     */
    public void checkNick(String userName, HttpCallback<List<String>> callback) {
        subscribe2(((LoginApi) getModel()).checkUserName(userName), callback);
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(String phone, int type, HttpCallback<RegisterResult> callback) {
        // The third argument of sendVerifyCode is the fixed literal 1. Type comes from the caller
        // unchanged.
        subscribe2(((LoginApi) getModel()).sendVerifyCode(phone, type, 1), callback);
    }

}
