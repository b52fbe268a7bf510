/*
 * Presenter for the last registration step. checkNickInput validates the nickname locally, then
 * asks the server about it and reports back through sucessNick, failNick or registerError.
 * registerUser first records registration statistics from one of three sources. It then sends the
 * phone, password, nickname and code gathered by the view, and reports registerSuccess or
 * registerError. Both methods read every input from the view at call time, so the view must
 * already hold the phone, password and code from the earlier steps.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.TongjiHelper2;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterSetNickModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterContracts;

import java.util.List;

/**
 * 设置昵称
 *
 */
public class RegisterSetNickPresenter extends BasePresenter {

    public RegisterSetNickPresenter(RegisterContracts.NickRegisterView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    /**
     * createModel delegates here, so a subclass can supply another RegisterSetNickModel.
     */
    protected RegisterSetNickModel newModel() {
        return new RegisterSetNickModel();
    }

    /**
     * 检验输入
     */
    public void checkNickInput() {
        // The nickname must be one or more characters from the CJK range 一 to 龥, ASCII letters,
        // digits, space or the listed symbols; for example "小明_01" passes and "a.b" fails on the
        // dot.
        if (!((RegisterContracts.NickRegisterView) getView()).getInputNick().matches("^[一-龥A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.string.toast_d_login_nickerror));
            ((RegisterContracts.NickRegisterView) getView()).registerError();
            return;
        }
        // Length is counted with String.length and must be at most 10, so "张三abc" (5) passes and
        // any eleven-character name is rejected before a request is made.
        if (((RegisterContracts.NickRegisterView) getView()).getInputNick().length() > 10 || TextUtils.isEmpty(((RegisterContracts.NickRegisterView) getView()).getInputNick())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.string.str_duia_d_nickerron));
            ((RegisterContracts.NickRegisterView) getView()).registerError();
            return;
        }

        ((RegisterSetNickModel) getModel()).checkNick(((RegisterContracts.NickRegisterView) getView()).getInputNick(), new HttpCallback<List<String>>() {
            // The nickname is read from the view again when the reply arrives and is handed to
            // sucessNick.
            @Override
            public void onSuccess(List<String> list) {
                Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onSuccess");
                ((RegisterContracts.NickRegisterView) getView()).sucessNick(((RegisterContracts.NickRegisterView) getView()).getInputNick());
            }

            @Override
            public void onFailed(BaseModel model) {
                ((RegisterContracts.NickRegisterView) getView()).registerError();
                // registerError always runs first. Then state -2 passes the server's resInfo text
                // to failNick for the view to show, and any other failed state is shown as a toast
                // instead.
                if (model.getState() == -2) {
                    ((RegisterContracts.NickRegisterView) getView()).failNick(model.getResInfo().toString());
                } else {
                    ToastHelper2.postToast(model.getStateInfo());
                }
                Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onException:" + model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ((RegisterContracts.NickRegisterView) getView()).registerError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onError:" + e.getMessage());
            }
        });
    }

    /**
     * Records statistics, then submits the registration; it does not rerun checkNickInput, so
     * callers decide whether the nickname was checked first.
     */
    public void registerUser() {
        //注册统计--start
        Bundle bundle = TongjiHelper.getInstance().getBundle();
        // The TongjiHelper bundle is used only if it exists and has a non-empty scene and
        // position; sku is read from it as an int.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            // The "-1" strings, the phone and the trailing -1 are the same in every branch; only
            // sku, scene and position vary.
            XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), bundle.getInt("sku"), bundle.getString("scene"),
                    bundle.getString("position"), TongjiHelper2.getStartTime(), "-1",
                    ((RegisterContracts.NickRegisterView) getView()).getPhone(), "-1", -1);
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:" + "-1" + ",getIsPlan:" + -1);
        } else if (!TextUtils.isEmpty(LoginPrefs.getTongjiParams())) {
            // Otherwise the statistics come from the JSON saved in LoginPrefs, parsed into
            // TongjiParamsEntity. If neither source is present, the fixed defaults are used: sku
            // -1, scene other and position r_other.
            Gson gson = new Gson();
            String tongjiParams = LoginPrefs.getTongjiParams();
            TongjiParamsEntity tongjiParamsEntity = (!(gson instanceof Gson)
                    ? gson.fromJson(tongjiParams, TongjiParamsEntity.class)
                    : NBSGsonInstrumentation.fromJson(gson, tongjiParams, TongjiParamsEntity.class));
            XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), tongjiParamsEntity.getSku(), tongjiParamsEntity.getScene(),
                    tongjiParamsEntity.getPosition(), TongjiHelper2.getStartTime(), "-1",
                    ((RegisterContracts.NickRegisterView) getView()).getPhone(), "-1", -1);
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        } else {
            //无数据情况
            XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), -1, "other", "r_other", TongjiHelper2.getStartTime(), "-1",
                    ((RegisterContracts.NickRegisterView) getView()).getPhone(), "-1", -1);
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
        //注册统计--end

        ((RegisterSetNickModel) getModel()).registerUser(((RegisterContracts.NickRegisterView) getView()).getPhone(), ((RegisterContracts.NickRegisterView) getView()).getPW(), ((RegisterContracts.NickRegisterView) getView()).getInputNick(), LoginConfig.appKey, CommonUtils2.getUniqueId(ApplicationHolder.getApplication()), ((RegisterContracts.NickRegisterView) getView()).getCode(), 1, new HttpCallback<UserInfoEntity>() {
            // The request sends LoginConfig.appKey as the path argument, a device id from
            // CommonUtils2.getUniqueId as clientId, and a fixed type of 1.
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onSuccess:");
                ((RegisterContracts.NickRegisterView) getView()).registerSuccess(userInfo);
                // The static flag is set only after registerSuccess returns, so code that runs
                // inside registerSuccess still sees its earlier value.
                LoginConfig.registered = true;
            }

            // Failure and error both call registerError and record the same fail event with
            // UmengHelper. They differ only in the toast: server state text here, a fixed message
            // below.
            @Override
            public void onFailed(BaseModel model) {
                ((RegisterContracts.NickRegisterView) getView()).registerError();
                UmengHelper.trackRegisterFail("手机号注册失败");
                ToastHelper2.showCenterToast(model.getStateInfo());
                Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onException:" + model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ((RegisterContracts.NickRegisterView) getView()).registerError();
                UmengHelper.trackRegisterFail("手机号注册失败");
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onError:" + e.getMessage());
            }
        });
    }
}
