/*
 * Runs account-and-password login. passWordLogin reads LoginConfig.faceLoginMode on each call and
 * picks one of two model requests: passwordLogin, or thirdPartyLogin, whose failure handling also
 * covers the face-check states -5 and -6. Both requests send the typed account and password, the
 * client type and a device unique id. On success both cache the typed account and hand the user to
 * the view. On failure both decide between single sign-on, face check or a toast of the server
 * message, and then always call loginError, record a failure event and log. Exceptions show a
 * generic error string instead.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter2;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.LoginConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.LoginNavigator;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.login.request.PasswordLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;

/**
 * 密码登录Presenter
 */
public class PwLoginPresenter extends BasePresenter {

    /**
     * The callbacks cast getView() to AccountLoginView, so the presenter needs that view type.
     */
    public PwLoginPresenter(LoginContract.AccountLoginView view) {
        super(view);
    }

    /**
     * getModel() returns this model and both login paths cast it to PasswordLoginModel, so an
     * override of createPwModel must keep that type.
     */
    @Override
    protected Releasable createModel() {
        return createPwModel();
    }

    /**
     * 实例化登录Model
     */
    protected PasswordLoginModel createPwModel() {
        return new PasswordLoginModel();
    }

    /**
     * The flag is read at call time, so a change to LoginConfig affects the next login without
     * rebuilding the presenter.
     */
    public void passWordLogin() {
        if (LoginConfig.faceLoginMode) {
            faceLogin();//人脸密码登录
        } else {
            normalPwLogin();//普通密码登录
        }
    }


    /**
     * 普通登录
     */
    private void normalPwLogin() {
        ((PasswordLoginModel) getModel()).passwordLogin(((LoginContract.AccountLoginView) getView()).getInputAccount(), ((LoginContract.AccountLoginView) getView()).getInputPw(),
                AppConfig.getClientType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()), new HttpCallback<UserInfoEntity>() {
                    // The account is read back from the input field at callback time, not taken
                    // from the response, and cached as the remembered account.
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        //设置账号缓存
                        LoginPrefs.setPwAccount(((LoginContract.AccountLoginView) getView()).getInputAccount());
                        ((LoginContract.AccountLoginView) getView()).LoginSucce(userInfoEntity);
                    }

                    // For state -4 the user in resInfo either logs in at once, when
                    // skipSingleSignOn is set, or goes to the view's single sign-on flow together
                    // with the third-party action and package.
                    @Override
                    public void onFailed(BaseModel baseModel) {
                        if (baseModel.getState() == -4) {
                            //单点登录
                            if (LoginConfig.skipSingleSignOn) {
                                //是否跳过单点登录
                                ((LoginContract.AccountLoginView) getView()).LoginSucce((UserInfoEntity) baseModel.getResInfo());
                            } else {
                                //跳转单点登录
                                ((LoginContract.AccountLoginView) getView()).singleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo(), ((LoginContract.AccountLoginView) getView()).getThirdAuthorAction(), ((LoginContract.AccountLoginView) getView()).getThirdOtherPackage());
                            }
                        } else {
                            // For every state other than -4 the server's stateInfo text is shown
                            // as a centered toast.
                            ToastHelper2.showCenterToast(baseModel.getStateInfo());
                        }

                        ((LoginContract.AccountLoginView) getView()).loginError();
                        //登录失败埋点
                        UmengHelper.trackLoginFail("密码登录失败");
                        // loginError, the failure event and this log run for every state,
                        // including -4 after LoginSucce or singleSignOn has already been called.
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + baseModel.getStateInfo());
                    }

                    // Exceptions show the generic error string resource, not server text, and then
                    // take the same error and tracking steps as onFailed.
                    @Override
                    public void onError(Throwable e) {
                        //登录异常提示
                        ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                        ((LoginContract.AccountLoginView) getView()).loginError();
                        //登录失败埋点
                        UmengHelper.trackLoginFail("密码登录失败");
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                    }
                });
    }

    /**
     * 人脸密码登录
     */
    public void faceLogin() {
        ((PasswordLoginModel) getModel()).thirdPartyLogin(((LoginContract.AccountLoginView) getView()).getInputAccount(), ((LoginContract.AccountLoginView) getView()).getInputPw(), AppConfig.getClientType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()), new HttpCallback<UserInfoEntity>() {
            // Success is handled exactly as in normalPwLogin, caching the typed account before
            // handing over the user.
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                LoginPrefs.setPwAccount(((LoginContract.AccountLoginView) getView()).getInputAccount());
                ((LoginContract.AccountLoginView) getView()).LoginSucce(userInfoEntity);
            }

            // State -4 follows the same rules as normalPwLogin. -6 always opens face check. -5
            // opens face check unless skipSingleSignOn is set, in which case the user logs in
            // directly. For example, state -5 with skipSingleSignOn false starts face check with
            // code -5 and shows no toast.
            @Override
            public void onFailed(BaseModel baseModel) {
                if (baseModel.getState() == -4) {
                    if (LoginConfig.skipSingleSignOn) {
                        ((LoginContract.AccountLoginView) getView()).LoginSucce((UserInfoEntity) baseModel.getResInfo());
                    } else {
                        ((LoginContract.AccountLoginView) getView()).singleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo(), ((LoginContract.AccountLoginView) getView()).getThirdAuthorAction(), ((LoginContract.AccountLoginView) getView()).getThirdOtherPackage());
                    }
                } else if (baseModel.getState() == -6) {
                    // The state code is passed along with the user from resInfo so that face check
                    // receives which case triggered it.
                    LoginNavigator.getInstance().startFaceCheck(-6, (UserInfoEntity) baseModel.getResInfo());
                } else if (baseModel.getState() == -5) {
                    if (LoginConfig.skipSingleSignOn) {
                        ((LoginContract.AccountLoginView) getView()).LoginSucce((UserInfoEntity) baseModel.getResInfo());
                    } else {
                        LoginNavigator.getInstance().startFaceCheck(-5, (UserInfoEntity) baseModel.getResInfo());
                    }
                } else {
                    // Only states outside -4, -5 and -6 show the server message.
                    ToastHelper2.showCenterToast(baseModel.getStateInfo());
                }
                ((LoginContract.AccountLoginView) getView()).loginError();
                // The failure event and loginError (called just above) follow every state, even
                // after LoginSucce, singleSignOn or face-check navigation.
                UmengHelper.trackLoginFail("密码登录失败");
                Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                // This matches normalPwLogin's exception path except for the log text.
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                ((LoginContract.AccountLoginView) getView()).loginError();
                UmengHelper.trackLoginFail("密码登录失败");
                Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + throwable.getMessage());
            }

        });
    }
}
