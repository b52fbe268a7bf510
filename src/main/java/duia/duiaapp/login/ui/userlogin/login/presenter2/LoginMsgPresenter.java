/*
 * Drives the code-login screen: it sends codes, logs in, and checks a code before registration.
 * Every method reads the phone and code from the CodeLoginView, forwards them through
 * MsgLoginModel, and reports back through view callbacks. login() picks the face path or the plain
 * code path from LoginConfig.isFaceLogin. On success, both login paths save the phone through
 * LoginPrefs.setPhoneAccount before calling codeLoginSucess. The face path sends server states -6
 * and -5 to LoginNavigator's face check instead of showing a toast.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter2;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.LoginNavigator;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.login.request.MsgLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class LoginMsgPresenter extends BasePresenter {

    /**
     * The view must be a CodeLoginView, because every method casts getView() to it.
     */
    public LoginMsgPresenter(LoginContract.CodeLoginView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return createMsgLoginModel();
    }

    /**
     * Override hook. The result is cast to MsgLoginModel wherever it is used, so overrides must
     * return that type or a subclass of it.
     */
    protected MsgLoginModel createMsgLoginModel() {
        return new MsgLoginModel();
    }

    /**
     * 获取手机验证码
     */
    public void sendCode(final int type, int mode) {
        // An invalid phone only shows a toast. No view callback fires, so the view gets neither
        // sendSucess nor sendError here.
        if (!CommonUtils2.isPhoneNumber(((LoginContract.CodeLoginView) getView()).getInputPhone())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().
                    getResources().getString(AppResources.ResString.str_duia_d_errophone));
        } else {
            ((MsgLoginModel) getModel()).sendCode(((LoginContract.CodeLoginView) getView()).getInputPhone(), type, mode,
                    new HttpCallback<RegisterResult>() {
                        // Both type and mode are echoed back, so the view can tell which send
                        // request succeeded.
                        @Override
                        public void onSuccess(RegisterResult registerResult) {
                            ((LoginContract.CodeLoginView) getView()).sendSucess(type, mode);
                        }

                        @Override
                        public void onFailed(BaseModel baseModel) {
                            // State -6 goes to the view through sendError with the type and the
                            // state, and shows no toast. Any other failure state shows the
                            // server's stateInfo instead.
                            if(baseModel.getState() == -6){
                                ((LoginContract.CodeLoginView) getView()).sendError(type,baseModel.getState());
                            }else{
                                ToastHelper2.showCenterToast(baseModel.getStateInfo());
                            }

                            // The analytics failure event is recorded for every failure state,
                            // including -6.
                            UmengHelper.trackLoginFail("验证码登录失败");
                            Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                        }


                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing errors get the generic message. No view callback
                            // is made on this path.
                            UmengHelper.trackLoginFail("验证码登录失败");
                            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onError:" + e.getMessage());
                        }

                    });
        }
    }

    /**
     * The flag is read on every call, so a change to LoginConfig.isFaceLogin takes effect on the
     * next login() without rebuilding the presenter.
     */
    public void login() {
        if (LoginConfig.isFaceLogin) {
            faceLogin();
        }else {
            verifyCodeLogin();
        }
    }

    /**
     * Sends the phone, code, app type, unique device id and LoginConfig.loginAppId, in the order
     * that codeLogin expects.
     */
    private void verifyCodeLogin() {
        ((MsgLoginModel) getModel()).codeLogin(((LoginContract.CodeLoginView) getView()).getInputPhone(), ((LoginContract.CodeLoginView) getView()).getInputCode(),
                AppConfig.getAppType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()), LoginConfig.loginAppId,
                new HttpCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        // The phone is read from the view at response time, not request time. If
                        // the field was edited while the request was in flight, the edited value
                        // is what gets saved.
                        LoginPrefs.setPhoneAccount(((LoginContract.CodeLoginView) getView()).getInputPhone());
                        ((LoginContract.CodeLoginView) getView()).codeLoginSucess(userInfoEntity);
                    }

                    @Override
                    public void onFailed(BaseModel baseModel) {
                        ToastHelper2.showCenterToast(baseModel.getStateInfo());
                        ((LoginContract.CodeLoginView) getView()).loginError();
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((LoginContract.CodeLoginView) getView()).loginError();
                        ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + e.getMessage());
                    }

                });
    }

    /**
     * Public, so it can be called directly without checking isFaceLogin. The view's input code is
     * passed as the model's faceToken argument.
     */
    public void faceLogin() {
        ((MsgLoginModel) getModel()).faceLogin(((LoginContract.CodeLoginView) getView()).getInputPhone(), ((LoginContract.CodeLoginView) getView()).getInputCode(),
                AppConfig.getAppType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()), LoginConfig.loginAppId,
                new HttpCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(final UserInfoEntity userInfoEntity) {
                        // The phone is saved before codeLoginSucess so that anything the view does
                        // on success already sees the stored account.
                        LoginPrefs.setPhoneAccount(((LoginContract.CodeLoginView) getView()).getInputPhone());
                        ((LoginContract.CodeLoginView) getView()).codeLoginSucess(userInfoEntity);
                    }

                    @Override
                    public void onFailed(BaseModel baseModel) {
                        // States -6 and -5 both open the face check, passing the state and the
                        // response's resInfo cast to UserInfoEntity; the cast throws if resInfo
                        // holds another type. loginError is still called after the face check
                        // starts, as it is for every failure.
                        if (baseModel.getState() == -6) {
                            LoginNavigator.getInstance().startFaceCheck(-6,
                                    (UserInfoEntity) baseModel.getResInfo());
                        } else if (baseModel.getState() == -5){
                            LoginNavigator.getInstance().startFaceCheck(-5,
                                    (UserInfoEntity) baseModel.getResInfo());
                        } else {
                            ToastHelper2.showCenterToast(baseModel.getStateInfo());
                        }
                        ((LoginContract.CodeLoginView) getView()).loginError();
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((LoginContract.CodeLoginView) getView()).loginError();
                        // The generic error message is shown and the view is told to leave its
                        // loading state through loginError.
                        ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + e.getMessage());
                    }

                });
    }


    /**
     * Both the code and the phone must be non-empty; otherwise only a toast appears and nothing is
     * sent. On success the view's verifyCode2Register gets the phone and code as re-read from the
     * view.
     */
    public void verifyCode() {
        if (TextUtils.isEmpty(((LoginContract.CodeLoginView) getView()).getInputCode()) || TextUtils.isEmpty(((LoginContract.CodeLoginView) getView()).getInputPhone())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.str_login_e_code));
        } else {
            ((MsgLoginModel) getModel()).verifyCode(((LoginContract.CodeLoginView) getView()).getInputPhone(),
                    ((LoginContract.CodeLoginView) getView()).getInputCode(),
                    new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            ((LoginContract.CodeLoginView) getView()).verifyCode2Register(((LoginContract.CodeLoginView) getView()).getInputPhone(), ((LoginContract.CodeLoginView) getView()).getInputCode());
                        }

                        @Override
                        public void onFailed(BaseModel baseModel) {
                            // A server failure shows stateInfo and calls loginError, the same view
                            // callback the login paths use.
                            ToastHelper2.showCenterToast(baseModel.getStateInfo());
                            ((LoginContract.CodeLoginView) getView()).loginError();
                            Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onException:" + baseModel.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((LoginContract.CodeLoginView) getView()).loginError();
                            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onError:" + e.getMessage());
                        }

                    });
        }
    }


}
