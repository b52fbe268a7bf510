/*
 * Uploads a chosen avatar file for the signed-in user and reports the result. On success the
 * server's string goes to the view; both kinds of failure end in a toast only.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.ui.userinfo.model.AvatarModel;
import duia.duiaapp.login.ui.userinfo.view.UserInfoContract;

import java.io.File;

public class AvatarPresenter extends BasePresenter<AvatarModel, UserInfoContract.UploadHeadView> {

    public AvatarPresenter(UserInfoContract.UploadHeadView view) {
        super(view);
    }

    @Override
    protected AvatarModel createModel() {
        return new AvatarModel();
    }


    /**
     * 上传头像
     */
    public void uploadAvatar(File file) {
        // The user id comes from UserInfoHelper at call time, not from the view.
        getModel().uploadAvatar(UserInfoHelper.getInstance().getUserId(), file, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getView().uploadHeadPicSuccess(s);
            }

            @Override
            public void onFailed(BaseModel stateModel) {
                // Neither failure path calls the view: onFailed shows the server's message, and
                // onError shows a generic resource string centred.
                ToastHelper2.showToast(stateModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
            }
        });
    }
}
