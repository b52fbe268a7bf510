/*
 * Drives the identity check before account logout. sendCode validates the phone typed into the
 * LogoutView and asks VerifyModel to send an SMS code, and submitLogout checks the typed code with
 * the server. Both requests pass scene 8, and each outcome is reported back through LogoutView
 * methods.
 */
package duia.duiaapp.login.ui.logout.presenter;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.logout.verify.VerifyModel;
import duia.duiaapp.login.ui.logout.view.LogoutContract;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class LogoutIdentityPresenter extends BasePresenter<VerifyModel, LogoutContract.LogoutView> {


    public LogoutIdentityPresenter(LogoutContract.LogoutView view) {
        super(view);
    }

    @Override
    protected VerifyModel createModel() {
        return new VerifyModel();
    }

    public void sendCode(final int type) {
        // An invalid number stops here with a toast and sendCodeError, so no request is sent.
        if (!CommonUtils2.isPhoneNumber(getView().getInputPhone())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_errophone));
            getView().sendCodeError();
            return;
        }
        // The phone is read from the view again. type is sent as the SMS type and echoed to
        // sendCodeSucess on success.
        getModel().sendVerifyCode(getView().getInputPhone(), type, 8, new HttpCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult registerResult) {
                getView().sendCodeSucess(type);
            }

            @Override
            public void onFailed(BaseModel stateModel) {
                // The view is told of the failure and the server's state info is logged under the
                // module tag; no toast is shown on this path.
                getView().sendCodeError();
                com.tencent.mars.xlog.Log.e("login模块", "注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + stateModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().sendCodeError();
                com.tencent.mars.xlog.Log.e("login模块", "注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + e.getMessage());
            }
        });
    }

  public void submitLogout() {
        getModel().verifyCode(getView().getInputPhone(), getView().getInputCode(), 8, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's result string is passed on together with the phone and code, which
                // are read from the view when the reply arrives.
                getView().checkLoginSucessForLogout(result, getView().getInputPhone(), getView().getInputCode());
            }

            @Override
            public void onFailed(BaseModel stateModel) {
                getView().checkLoginErroForLogout();
                // onFailed toasts the server's own message, while onError below posts a generic
                // resource string instead.
                ToastHelper2.showCenterToast(stateModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().checkLoginErroForLogout();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));

            }
        });
    }

}
