/*
 * Wraps two account-deletion requests on a signed LoginApi: one asks which deletion mode applies
 * to a user, and the other submits the deletion with mobile, code and scene. Both pass their call
 * and callback to subscribe2 from BaseRepository.
 */
package duia.duiaapp.login.ui.logout.deluser;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BaseRepository;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class DelUserModel extends BaseRepository{

    @Override
    protected Object createModel() {
        return createApi();
    }

    protected LoginApi createApi() {
        return SignedApiFactory.create(LoginApi.class);
    }

    /**
     * 查询删除用户模式
     */
    public void delUserMode(long userId, HttpCallback<DelUserModeEntity> callback) {
        // The cast holds because createModel returns the LoginApi built by createApi.
        subscribe2(((LoginApi) getModel()).judgeDeleteUserMode(userId), callback);
    }

    /**
     * 提交删除用户
     */
    public void deleteUser(long userId, String mobile, String code, int scene, HttpCallback<DelUserModeEntity> callback) {
        subscribe2(((LoginApi) getModel()).deleteFaceUser(userId, mobile, code, scene),callback);
    }

}
