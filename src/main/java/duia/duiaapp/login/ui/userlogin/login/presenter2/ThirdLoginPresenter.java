/*
 * Runs third-party login with an exempt token. thirdLogin shows loading, caches the token in
 * LoginPrefs, and then routes the request. loginType 4 is bind-account login and needs both a
 * device account and a password. Any other type uses a token-only request chosen by
 * LoginConfig.faceLoginMode: loginByFace when the flag is set, or the plain login request
 * otherwise. Each request method first checks that a model exists. Results map to ThirdLoginSucess
 * on success, thirdSingleSignOn for state -4, face check for -5 and -6 on the face-capable paths,
 * and toasts. Every onFailed and onError ends in ThirdLoginError.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter2;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.LoginConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.LoginNavigator;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.ui.userlogin.login.request.UserLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;

/**
 * 第三方登录Presenter
 * a.人脸三方登录
 * b.普通第三方登录
 * c.绑定账号登录
 */
public class ThirdLoginPresenter extends BasePresenter {

    /**
     * Callbacks cast getView() to ThirdLoginView, so this view type is required.
     */
    public ThirdLoginPresenter(LoginContract.ThirdLoginView view) {
        super(view);
    }

    /**
     * The request methods cast getModel() to UserLoginModel, so an override of createThirdModel
     * must keep that type.
     */
    @Override
    protected Releasable createModel() {
        return createThirdModel();
    }

    /**
     * 实例化登录Model
     */
    protected UserLoginModel createThirdModel() {
        return new UserLoginModel();
    }

    /**
     * 第三方登录
     *
     * @param loginType   4:绑定账号登录
     * @param devAccount  绑定账号登录时传账号
     * @param devPw       绑定账号登录时传密码
     */
    public void thirdLogin(String exemptToken, int loginType, String devAccount, String devPw) {
        ((LoginContract.ThirdLoginView) getView()).showLoading();
        //设置免验证缓存
        LoginPrefs.setExemptToken(exemptToken);
        // The two branches differ only for types other than 4, which use thirdFaceLogin or
        // thirdLoginPlain. Type 4 is validated and sent the same way in both.
        if (LoginConfig.faceLoginMode) {
            if (loginType == 4) {
                // Both the account and the password must be non-empty. For example, loginType 4
                // with an empty password shows a toast and calls ThirdLoginError, and no request
                // is sent.
                if (!TextUtils.isEmpty(devAccount) && !TextUtils.isEmpty(devPw)) {
                    thirdLoginWithBind(exemptToken, loginType, devAccount, devPw);
                } else {
                    ToastHelper2.showCenterToast("绑定失败,请稍后再试！");
                    ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                }
            } else {
                // This is public and reachable directly, but here it is used only for non-bind
                // types in face mode.
                thirdFaceLogin(exemptToken, loginType);
            }
        } else {
            if (loginType == 4) {
                if (!TextUtils.isEmpty(devAccount) && !TextUtils.isEmpty(devPw)) {
                    thirdLoginWithBind(exemptToken, loginType, devAccount, devPw);
                } else {
                    ToastHelper2.showCenterToast("绑定失败,请稍后再试！");
                    ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                }
            } else {
                // In non-face mode non-bind types never trigger face check, because
                // thirdLoginPlain has no -5 or -6 handling.
                thirdLoginPlain(exemptToken, loginType);
            }
        }
    }

    /**
     * 绑定账号登录
     *
     * @param devAccount  绑定账号登录时传账号
     * @param devPw       绑定账号登录时传密码
     */
    private void thirdLoginWithBind(String exemptToken, int loginType, String devAccount, String devPw) {
        // Without a model no request is made, and the error reaches the view only if one is
        // attached.
        if (getModel() != null) {
            ((UserLoginModel) getModel()).loginWithDevice(exemptToken, loginType, AppConfig.getClientType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()),
                    LoginConfig.appId, devAccount, devPw, new HttpCallback<UserInfoEntity>() {
                        // Success passes the user straight to the view. Unlike the password flows,
                        // no account is cached here.
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginSucess(userInfoEntity);
                        }

                        @Override
                        public void onFailed(BaseModel baseModel) {
                            // faceLoginMode is read again when the response arrives, so the branch
                            // reflects the flag at that moment.
                            if (LoginConfig.faceLoginMode) {
                                if (baseModel.getState() == -4) {
                                    //单点登录
                                    ((LoginContract.ThirdLoginView) getView()).thirdSingleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo());
                                } else if (baseModel.getState() == -6) {
                                    // The -6 and -5 codes are forwarded with the user from
                                    // resInfo, and neither branch checks skipSingleSignOn.
                                    LoginNavigator.getInstance().startFaceCheck(-6, (UserInfoEntity) baseModel.getResInfo());
                                } else if (baseModel.getState() == -5) {
                                    LoginNavigator.getInstance().startFaceCheck(-5, (UserInfoEntity) baseModel.getResInfo());
                                } else {
                                    ToastHelper2.showCenterToast(baseModel.getStateInfo());
                                }
                                // After face navigation for -5 or -6, no toast is shown here.
                                // Every other state shows stateInfo once, including -4.
                                if (baseModel.getState() == -4) {
                                    ToastHelper2.showCenterToast(baseModel.getStateInfo());
                                }
                            } else {
                                // Without face mode, -4 starts single sign-on without a toast,
                                // while every other state, -5 and -6 included, only shows the
                                // server text.
                                if (baseModel.getState() == -4) {
                                    //单点登录
                                    ((LoginContract.ThirdLoginView) getView()).thirdSingleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo());
                                } else {
                                    ToastHelper2.showCenterToast(baseModel.getStateInfo());
                                }
                            }
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                            // This log and the ThirdLoginError call above run for every failure
                            // state, after any navigation.
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }

                        // Exceptions report the error before showing the generic error string, the
                        // reverse of the toast order used in onFailed.
                        @Override
                        public void onError(Throwable e) {
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                    });
        } else {
            // This is the same missing-model fallback as in thirdLoginWithBind.
            if (getView() != null) {
                ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
            }
        }
    }

    /**
     * 普通第三方登录
     */
    private void thirdLoginPlain(String exemptToken, int loginType) {
        // The plain request sends the token, type, client type, device id and app id, but no
        // account or password.
        if (getModel() != null) {
            ((UserLoginModel) getModel()).login(exemptToken, loginType, AppConfig.getClientType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()),
                    LoginConfig.appId, new HttpCallback<UserInfoEntity>() {
                        // Success handling is identical to the bind request.
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginSucess(userInfoEntity);
                        }

                        // State -4 additionally starts single sign-on. Afterwards every state, -4
                        // included, gets ThirdLoginError and a toast of stateInfo, so -4 both
                        // navigates and shows the server text.
                        @Override
                        public void onFailed(BaseModel baseModel) {
                            if (baseModel.getState() == -4) {
                                //单点登录
                                ((LoginContract.ThirdLoginView) getView()).thirdSingleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo());
                            }
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                            // Here the toast comes after ThirdLoginError, while in the face paths
                            // the toasts are shown before it.
                            ToastHelper2.showCenterToast(baseModel.getStateInfo());
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }

                        // Exceptions are handled the same way in all three requests apart from the
                        // log text.
                        @Override
                        public void onError(Throwable e) {
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                    });
        } else {
            if (getView() != null) {
                ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
            }
        }
    }


    /**
     * 人脸登录
     */
    public void thirdFaceLogin(String exemptToken, int loginType) {
        // loginByFace sends the same fields as the plain request. The difference lies in the extra
        // face-check states handled in onFailed.
        if (getModel() != null) {
            ((UserLoginModel) getModel()).loginByFace(exemptToken, loginType, AppConfig.getClientType(), CommonUtils2.getUniqueId(ApplicationHolder.getApplication()),
                    LoginConfig.appId, new HttpCallback<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginSucess(userInfoEntity);
                        }

                        // State -4 calls thirdSingleSignOn with the user from resInfo. -6 and -5
                        // each start face check with their code, and neither checks
                        // skipSingleSignOn.
                        @Override
                        public void onFailed(BaseModel baseModel) {
                            if (baseModel.getState() == -4) {
                                //单点登录
                                ((LoginContract.ThirdLoginView) getView()).thirdSingleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo());
                            } else if (baseModel.getState() == -6) {
                                // These face-check launches go through the LoginNavigator
                                // singleton rather than the view.
                                LoginNavigator.getInstance().startFaceCheck(-6, (UserInfoEntity) baseModel.getResInfo());
                            } else if (baseModel.getState() == -5) {
                                LoginNavigator.getInstance().startFaceCheck(-5, (UserInfoEntity) baseModel.getResInfo());
                            } else {
                                // Only states outside -4, -5 and -6 toast in this chain.
                                ToastHelper2.showCenterToast(baseModel.getStateInfo());
                            }
                            // Same rule as the bind request in face mode: face navigation
                            // suppresses the toast, and any other state shows stateInfo once.
                            if (baseModel.getState() == -4) {
                                ToastHelper2.showCenterToast(baseModel.getStateInfo());
                            }
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                            // This log runs for every failure state after ThirdLoginError,
                            // including states that navigated to single sign-on or face check.
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }

                        // Exceptions report the error to the view first, then show the generic
                        // error string.
                        @Override
                        public void onError(Throwable throwable) {
                            ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
                            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + throwable.getMessage());
                        }

                    });
        } else {
            // This is the same missing-model fallback as the other two request methods: nothing is
            // sent, and the view, if any, gets ThirdLoginError.
            if (getView() != null) {
                ((LoginContract.ThirdLoginView) getView()).ThirdLoginError();
            }
        }
    }
}
