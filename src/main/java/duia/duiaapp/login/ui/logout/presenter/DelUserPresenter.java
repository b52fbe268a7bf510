/*
 * Maps the deletion requests inherited from DelUserModel onto the logout callback interfaces,
 * turning each HTTP outcome into a success call or an error-string call. Each constructor stores
 * one callback and leaves the other field null. A presenter built with a DelUserModeCallback
 * therefore serves submitDelUserMode, and one built with a DeleteUserCallback serves
 * submitDeleteUser.
 */
package duia.duiaapp.login.ui.logout.presenter;

import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.ui.logout.deluser.DelUserModel;

public class DelUserPresenter extends DelUserModel {

    /**
     * Set only by the DelUserModeCallback constructor and read only inside submitDelUserMode's
     * callback.
     */
    LogoutCallbacks.DelUserModeCallback delUserModeCallback;
    LogoutCallbacks.DeleteUserCallback deleteUserCallback;

    public DelUserPresenter(LogoutCallbacks.DelUserModeCallback callback) {
        delUserModeCallback = callback;
    }

    public DelUserPresenter(LogoutCallbacks.DeleteUserCallback callback) {
        deleteUserCallback = callback;
    }


    /**
     * 查询删除用户模式
     */
    public void submitDelUserMode(long userId) {
       delUserMode(userId, new HttpCallback<DelUserModeEntity>() {
            @Override
            public void onSuccess(DelUserModeEntity result) {
                delUserModeCallback.delUserModeSuccess(result);

            }

            @Override
            public void onFailed(BaseModel stateModel) {
                // Server-side failures forward the state info text, while onError below forwards
                // the throwable's toString, so the listener receives both through one error
                // method.
                delUserModeCallback.delUserModeError(stateModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                delUserModeCallback.delUserModeError(e.toString());
            }
        });
    }

    /**
     * 提交删除用户
     */
    public void submitDeleteUser(long userId, String mobile, String code, int scene) {
        deleteUser(userId, mobile, code, scene, new HttpCallback<DelUserModeEntity>() {
            @Override
            public void onSuccess(DelUserModeEntity result) {
                deleteUserCallback.deleteUserSuccess(result);

            }

            @Override
            public void onFailed(BaseModel stateModel) {
                deleteUserCallback.deleteUserError(stateModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                deleteUserCallback.deleteUserError(e.toString());
            }
        });
    }

}
