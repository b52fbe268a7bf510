/*
 * Data source for sending a bind verification code: createModel supplies a signed LoginApi, and
 * sendVcode casts getModel() back to LoginApi and passes the request and callback to subscribe2.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class BindPhoneModel extends BaseRepository implements IBindPhoneModel {

    @Override
    protected Object createModel() {
        return getApi();
    }

    public void sendVcode(String phonenum, int vercodetype, HttpCallback<RegisterResult> callback){
        subscribe2(((LoginApi) getModel()).sendVerifyCode(phonenum, vercodetype, 5), callback);
    }

    /**
     * Protected, so a subclass can supply a different LoginApi instance.
     */
    protected LoginApi getApi() {
        return SignedApiFactory.create(LoginApi.class);
    }
}
