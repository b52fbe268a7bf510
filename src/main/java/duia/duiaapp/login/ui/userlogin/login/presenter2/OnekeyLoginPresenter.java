/*
 * Runs one-key login. It first records the registration analytics parameters. It then sends the
 * view's login token and push token, the configured app id and key, and a device unique id to the
 * model, and maps the asynchronous result onto view callbacks. createModel delegates to
 * createOnekeyModel, which a subclass may override, and oneKeyLogin later casts getModel() to
 * OneKeyLoginModel. On success the returned mobile number is cached as the account before success
 * is reported. Server states -4, -5 and -6 carry a user in resInfo and lead either to login
 * success or to face check; any other outcome reports an error and a failure event.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter2;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.config.LoginConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.LoginNavigator;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.TongjiHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.login.request.OneKeyLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;

/**
 * 一键登录
 */
public class OnekeyLoginPresenter extends BasePresenter {


    /**
     * Every callback below casts getView() to OneKeyLoginView, so the presenter must be built with
     * that view type.
     */
    public OnekeyLoginPresenter(LoginContract.OneKeyLoginView view) {
        super(view);
    }

    /**
     * Whatever this returns is what getModel() yields, and oneKeyLogin casts it to
     * OneKeyLoginModel, so an override of createOnekeyModel must keep returning that type.
     */
    @Override
    protected Releasable createModel() {
        return createOnekeyModel();
    }

    /**
     * 实例化登录Model
     */
    protected OneKeyLoginModel createOnekeyModel() {
        return new OneKeyLoginModel();
    }


    /**
     * 一键登录操作
     */
    public void oneKeyLogin() {
        //注册事件
        sendRegisterTongji("");
        ((OneKeyLoginModel) getModel()).oneKeyLogin(((LoginContract.OneKeyLoginView) getView()).getLoginToken(), ((LoginContract.OneKeyLoginView) getView()).getJpusToken(), LoginConfig.appId, LoginConfig.appKey, CommonUtils2.getUniqueId(ApplicationHolder.getApplication()),new HttpCallback<OnekeyUserInfoEntity>() {
            // A null entity or a null users field counts as an error. Otherwise the user's mobile
            // number from the response, not any typed input, is stored as the remembered account
            // before the view gets the user.
            @Override
            public void onSuccess(OnekeyUserInfoEntity onekeyUserInfoEntity) {
                if (onekeyUserInfoEntity != null && onekeyUserInfoEntity.users != null) {
                    //设置账号缓存
                    LoginPrefs.setPwAccount(onekeyUserInfoEntity.users.mobile);
                    ((LoginContract.OneKeyLoginView) getView()).LoginSucce(onekeyUserInfoEntity.users);
                } else {
                    ((LoginContract.OneKeyLoginView) getView()).loginError();
                }
            }

            // Every handled state here reads the user from resInfo cast to OnekeyUserInfoEntity.
            // State -4 is treated as a direct login success, with no error callback and no log
            // line.
            @Override
            public void onFailed(BaseModel baseModel) {
                if (baseModel.getState() == -4) {
                    ((LoginContract.OneKeyLoginView) getView()).LoginSucce(((OnekeyUserInfoEntity) baseModel.getResInfo()).users);
                } else {
                    // For -6 the view is notified first, then face check always starts with code
                    // -6. For -5 the view is notified first, then the user is logged in directly
                    // when skipSingleSignOn is set, or face check starts with code -5.
                    if (baseModel.getState() == -6) {
                        ((LoginContract.OneKeyLoginView) getView()).goFaceCheack();
                        LoginNavigator.getInstance().startFaceCheck(-6, ((OnekeyUserInfoEntity) baseModel.getResInfo()).users);
                    } else if (baseModel.getState() == -5) {
                        ((LoginContract.OneKeyLoginView) getView()).goFaceCheack();
                        if (LoginConfig.skipSingleSignOn) {
                            ((LoginContract.OneKeyLoginView) getView()).LoginSucce(((OnekeyUserInfoEntity) baseModel.getResInfo()).users);
                        } else {
                            LoginNavigator.getInstance().startFaceCheck(-5, ((OnekeyUserInfoEntity) baseModel.getResInfo()).users);
                        }
                    } else {
                        ((LoginContract.OneKeyLoginView) getView()).loginError();
                        // Only states outside -4, -5 and -6 reach loginError and the failure
                        // event. For example, state -1 ends here.
                        UmengHelper.trackLoginFail("一键登录失败");
                    }
                    // This line runs for -5, -6 and every other state, but not for -4.
                    Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onException:" + baseModel.getStateInfo());
                }
            }

            // Exceptions from the request follow the same path as an unknown failure state, except
            // that the log carries the throwable's message instead of the server text.
            @Override
            public void onError(Throwable throwable) {
                ((LoginContract.OneKeyLoginView) getView()).loginError();
                UmengHelper.trackLoginFail("一键登录失败");
                Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onError:" + throwable.getMessage());
            }

        });


    }

    /**
     * 发送注册统计
     */
    private void sendRegisterTongji(String qiniuUrl) {
        // The "-1" strings and the int -1 fill fields this flow has no value for. isWx is only
        // logged.
        String areaCode = "-1";
        String isPlan = "-1";
        String isWx = "-1";
        // oneKeyLogin passes an empty string, so referer is sent empty.
        String referer = qiniuUrl;
        int sku = -1;
        Bundle bundle = TongjiHelper.getInstance().getBundle();
        // Parameters come from three sources in priority order: the shared TongjiHelper bundle,
        // but only when both scene and position are non-empty; then the JSON cached in LoginPrefs;
        // then the fixed scene "other" and position "r_other" with sku -1.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            // Bundle.getInt returns 0 when the bundle has no "sku" key, so sku becomes 0 rather
            // than -1 in that case.
            sku = bundle.getInt("sku");
            String scene = bundle.getString("scene");
            String position = bundle.getString("position");
            // The start time comes from TongjiHelper2, and the trailing -1 is passed the same way
            // in all three branches.
            XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), sku, scene, position, TongjiHelper2.getStartTime(), areaCode, referer, isPlan, -1);
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:" + isWx + ",getIsPlan:" + isPlan);
        } else {
            //参数判空，其他统计入口
            if (!TextUtils.isEmpty(LoginPrefs.getTongjiParams())) {
                //取出缓存的统计参数赋值给实体
                Gson gson = new Gson();
                // The cached JSON is read a second time here, after the emptiness check above, and
                // Gson maps it onto TongjiParamsEntity.
                String tongjiParamsJson = LoginPrefs.getTongjiParams();
                TongjiParamsEntity tongjiParamsEntity = gson.fromJson(tongjiParamsJson, TongjiParamsEntity.class);
                sku = tongjiParamsEntity.getSku();
                String scene = tongjiParamsEntity.getScene();
                String position = tongjiParamsEntity.getPosition();
                XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), sku, scene, position, TongjiHelper2.getStartTime(), areaCode, referer, isPlan, -1);
                Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
            } else {
                //无参数时使用默认值
                XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), sku, "other", "r_other", TongjiHelper2.getStartTime(), areaCode, referer, isPlan, -1);
                Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
            }
        }
    }
}
