/*
 * Submits a password change for the signed-in user, using the old and new passwords typed into the
 * view. On success it tells the view, then stores an MD5 hex digest of the new password through
 * UserInfoHelper and commits it. Failures only show a toast.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.Md5Utils;
import duia.duiaapp.login.ui.userinfo.model.PasswordModel;
import duia.duiaapp.login.ui.userinfo.view.UserInfoContract;

public class PasswordPresenter extends BasePresenter<PasswordModel, UserInfoContract.ChangePwView> {

    public PasswordPresenter(UserInfoContract.ChangePwView view) {
        super(view);
    }

    @Override
    protected PasswordModel createModel() {
        return new PasswordModel();
    }


    /**
     * 修改密码
     */
    public void submitPassword() {
        // Both passwords go to the model exactly as the view returns them; no hashing is done here
        // before the request.
        getModel().changePassword(UserInfoHelper.getInstance().getUserId(), getView().getOldPassWord(), getView().getNewPassWord(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getView().changePwSuccess();
                // The new password is read from the view after changePwSuccess returns, so the
                // view must still return it then for the stored digest to match what was sent.
                String psw = Md5Utils.md5Hex(getView().getNewPassWord());
                ///修改成功以后，将密文存储到本地
                UserInfoHelper.getInstance().setPassword2(psw);
                UserInfoHelper.getInstance().commitChanges();
            }

            @Override
            public void onFailed(BaseModel stateModel) {
                ToastHelper2.showToast(stateModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
            }
        });
    }
}
