/*
 * Runs the change-login screen's phone verification. sendCode checks the phone number from the
 * view, asks the model to send a code, and reports the result to the view. changeLogin then sends
 * the phone and code to log in. Every call casts getView() to ChangeLoginView and getModel() to
 * IdentityModel, so the view passed in and the model built by createModel must be those types.
 * Each HttpCallback reports to the view. Server failures (onFailed) show the server's stateInfo,
 * and thrown errors (onError) show a generic resource message.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter2;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.login.request.IdentityModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class IdentityVerifyPresenter extends BasePresenter {

    /**
     * The base class keeps the view. It must be a ChangeLoginView, because every method here casts
     * getView() to that type.
     */
    public IdentityVerifyPresenter(LoginContract.ChangeLoginView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return createIdentityModel();
    }

    /**
     * Hook that subclasses can override. Whatever it returns is later cast to IdentityModel, so an
     * override must still return an IdentityModel or a subclass of it.
     */
    protected IdentityModel createIdentityModel() {
        return new IdentityModel();
    }

    /**
     * type is sent as the model's ispush argument and echoed back to sendCodeSucess. If the phone
     * check fails, no request is made; the view only gets a toast and sendCodeError.
     */
    public void sendCode(final int type) {
        if (!CommonUtils2.isPhoneNumber(((LoginContract.ChangeLoginView) getView()).getInputPhone())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_errophone));
            ((LoginContract.ChangeLoginView) getView()).sendCodeError();
        } else {
            ((IdentityModel) getModel()).sendCode(((LoginContract.ChangeLoginView) getView()).getInputPhone(), type, 3,
                    new HttpCallback<RegisterResult>() {
                        @Override
                        public void onSuccess(RegisterResult registerResult) {
                            ((LoginContract.ChangeLoginView) getView()).sendCodeSucess(type);
                        }

                        @Override
                        public void onFailed(BaseModel baseModel) {
                            ((LoginContract.ChangeLoginView) getView()).sendCodeError();
                            // onFailed means the server answered with a failure state, so its own
                            // stateInfo text is shown. The view gets sendCodeError first so it can
                            // reset its send state.
                            ToastHelper2.showCenterToast(baseModel.getStateInfo());
                            Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((LoginContract.ChangeLoginView) getView()).sendCodeError();
                            // onError covers exceptions such as network failures. These carry no
                            // server text, so a fixed resource string is shown and only the
                            // exception message is logged.
                            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + e.getMessage());
                        }

                    });
        }
    }

    /**
     * Unlike sendCode, nothing is checked locally. The phone, code, app type and unique device id
     * go straight to the model, and the server's answer decides the outcome.
     */
    public void changeLogin() {
        ((IdentityModel) getModel()).login(
                ((LoginContract.ChangeLoginView) getView()).getInputPhone(), ((LoginContract.ChangeLoginView) getView()).getInputCode(),
                AppConfig.getAppType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()),
                new HttpCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        ((LoginContract.ChangeLoginView) getView()).changeLoginSucess(userInfoEntity);
                    }

                    @Override
                    public void onFailed(BaseModel baseModel) {
                        // Both failure paths show a toast, call changeLoginError and record a
                        // login-failure analytics event. Only the order differs: here the toast
                        // comes before the view callback.
                        ToastHelper2.showCenterToast(baseModel.getStateInfo());
                        ((LoginContract.ChangeLoginView) getView()).changeLoginError();
                        UmengHelper.trackLoginFail("验证码登录失败");
                        Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:" + baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((LoginContract.ChangeLoginView) getView()).changeLoginError();
                        UmengHelper.trackLoginFail("验证码登录失败");
                        ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:" + e.getMessage());
                    }

                });
    }

}
