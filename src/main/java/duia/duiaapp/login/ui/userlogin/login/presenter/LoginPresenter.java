/*
 * Connects the login view to LoginRemoteModel: each public method starts one remote request, and
 * its callback either hands the result to the view, cast as LoginContract.UserInfoView, or shows a
 * centered toast. The model comes from createModel, which delegates to createModel11 so that a
 * subclass can supply a different LoginRemoteModel.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserSyncHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.ui.userlogin.login.remote.LoginRemoteModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;

public class LoginPresenter extends BasePresenter {
    public LoginPresenter(LoginContract.UserInfoView mView) {
        super(mView);
    }

    @Override
    protected Releasable createModel() {
        return createModel11();
    }

    protected LoginRemoteModel createModel11() {
        return new LoginRemoteModel();
    }

    /**
     * Passes the user's id and the VIP type to loadVip; only success reaches the view, which
     * receives the same userInfo paired with the loaded VIP data, while failures and errors are
     * ignored.
     */
    public void refreshVip(final UserInfoEntity userInfo, int type) {
        ((LoginRemoteModel) getModel()).loadVip(userInfo.getId(), type, new HttpCallback<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity response) {
                ((LoginContract.UserInfoView) getView()).setVipInfo(userInfo, response);
            }

            @Override
            public void onFailed(BaseModel response) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Requests through fetchCode with the configured app key; on success the view's progress is
     * set to the caller's show flag, a failure toasts the server's state info, and an error toasts
     * a generic message.
     */
    public void sendVerification(int type, final boolean show) {
        ((LoginRemoteModel) getModel()).fetchCode(type, AppConfig.getAppKey(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ((LoginContract.UserInfoView) getView()).showProgress(show);
            }

            @Override
            public void onFailed(BaseModel response) {
                ToastHelper2.showCenterToast(response.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    /**
     * Loads student data for the user and, on success, passes it to the view together with
     * userInfo.
     */
    public void refreshStudent(final UserInfoEntity userInfo) {
        ((LoginRemoteModel) getModel()).loadStudent(userInfo.getId(), new HttpCallback<StudentIEntity>() {
            @Override
            public void onSuccess(StudentIEntity response) {
                ((LoginContract.UserInfoView) getView()).setStudentInfo(userInfo, response);
            }

            @Override
            public void onFailed(BaseModel response) {
                ((LoginContract.UserInfoView) getView()).setUserInfo(userInfo);
                // On failure the view has already received the unchanged userInfo; a state of 1
                // also triggers a VIP refresh through UserSyncHelper.
                if (response.getState() == 1) {
                    UserSyncHelper.fetchVipInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }
}
