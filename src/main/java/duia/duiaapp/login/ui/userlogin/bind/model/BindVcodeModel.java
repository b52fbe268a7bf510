/*
 * Data source for the code-verification step: it submits the user id, phone number and code to
 * bindPhone, and separately links a weixin openId and unionId pair to a user. Both calls cast
 * getModel(), which createModel fills with a signed LoginApi, and pass the request with the
 * caller's callback to subscribe2.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class BindVcodeModel extends BaseRepository implements IBindVcodeModel {

    @Override
    protected Object createModel() {
        return getApi();
    }

    public void verifyVcode(int userid, String phonenum, String vcode, HttpCallback<String> callback) {
        subscribe2(((LoginApi) getModel()).bindPhone(userid, phonenum, vcode), callback);
    }

    /**
     * All four values go to the API unchanged; no check is made here.
     */
    public void bindWeixin(int userId,int platform,String openId,String unionId,HttpCallback<BindWeixinEntity> callback){
        subscribe2(((LoginApi) getModel()).bindWeixin(userId,platform,openId,unionId), callback);
    }

    protected LoginApi getApi() {
        return SignedApiFactory.create(LoginApi.class);
    }
}
