/*
 * Presenter for the third-party registration step. After checking the nickname length, it records
 * registration statistics through XnTongjiUtils.setRegisterParams, then registers through
 * RegisterModel with the SetPWView's phone, password, nickname and SMS code. The method's openId,
 * type and photo fill register's openid, oauthtype and file slots. Its nick and phone arguments
 * fill the channelId and source slots, while the mobile number sent comes from the view. Fixed
 * values are registerType 2, LoginConfig.appKey and a regCode from CommonUtils2.getUniqueId.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.io.File;

import duia.duiaapp.login.AppResources;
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
import duia.duiaapp.login.ui.userlogin.auth.model.RegisterModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthContract;

/**
 * 注册Presenter
 */
public class RegisterPresenter extends BasePresenter{
    public RegisterPresenter(AuthContract.SetPWView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return createRegisterModel();
    }

    protected RegisterModel createRegisterModel() {
        return new RegisterModel();
    }

    /**
     * 确认昵称/注册
     */
    public void registerThirdParty(String openId, int type, File photo, String nick, String phone) {
        // Only the length rule from the nickname step applies here; the illegal-character and
        // regex checks are not repeated.
        if (((AuthContract.SetPWView) getView()).getInputNick().length() > 10 || TextUtils.isEmpty(((AuthContract.SetPWView) getView()).getInputNick())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_nickerron));
            ((AuthContract.SetPWView) getView()).onError();
        } else {
            // The statistics source is chosen in this order: the TongjiHelper bundle when it has
            // both scene and position, else the JSON saved in LoginPrefs, else fixed defaults. The
            // statistics call always runs before the registration request.
            Bundle bundle = TongjiHelper.getInstance().getBundle();
            if (bundle == null || TextUtils.isEmpty(bundle.getString("scene")) || TextUtils.isEmpty(bundle.getString("position"))){
                    if (!TextUtils.isEmpty(LoginPrefs.getTongjiParams())) {
                        Gson gson = new Gson();
                        // The saved JSON is parsed with Gson into a TongjiParamsEntity, whose sku,
                        // scene and position take the place of the bundle values. The log line is
                        // the same in both fallback branches.
                        TongjiParamsEntity tongjiParamsEntity = gson.fromJson(LoginPrefs.getTongjiParams(), TongjiParamsEntity.class);
                        XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), tongjiParamsEntity.getSku(), tongjiParamsEntity.getScene(), tongjiParamsEntity.getPosition(), TongjiHelper2.getStartTime(), "-1", ((AuthContract.SetPWView) getView()).getInputPhone(), "-1",-1);
                        Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
                    } else {
                        // With no usable bundle and no saved params, sku -1, scene "other" and
                        // position "r_other" are recorded.
                        XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), -1, "other", "r_other", TongjiHelper2.getStartTime(), "-1", ((AuthContract.SetPWView) getView()).getInputPhone(), "-1",-1);
                        Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
                    }
            }else {
                // Here the bundle's sku, scene and position are used directly. The other arguments
                // are the same in all three branches: the fixed "-1" and -1 values and the view's
                // phone.
                XnTongjiUtils.setRegisterParams(ApplicationHolder.getApplication(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), TongjiHelper2.getStartTime(), "-1", ((AuthContract.SetPWView) getView()).getInputPhone(), "-1",-1);
                Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:" + "-1" + ",getIsPlan:" + "-1");
            }
            ((RegisterModel) getModel()).register(((AuthContract.SetPWView) getView()).getInputPhone(),
                    ((AuthContract.SetPWView) getView()).getInputPW(),
                    ((AuthContract.SetPWView) getView()).getInputNick(),
                    LoginConfig.appKey,
                    CommonUtils2.getUniqueId(ApplicationHolder.getApplication()),
                    ((AuthContract.SetPWView) getView()).getInputCode(),
                    2, openId,
                    type,
                    photo,
                    nick,
                    phone,
                    new HttpCallback<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity result) {
                            Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                            // The global flag is set before the view is notified, so anything run
                            // from thirdUserRegisSuccess already sees the registration as
                            // succeeded.
                            LoginConfig.thirdRegisterSuccess = true;
                            ((AuthContract.SetPWView) getView()).thirdUserRegisSuccess(result);
                        }

                        @Override
                        public void onFailed(BaseModel data) {
                            ((AuthContract.SetPWView) getView()).onError();
                            ToastHelper2.showCenterToast(data.getStateInfo());
                            // The server-failure and network-error paths both call onError and
                            // record the same failure event with UmengHelper. Only the toast
                            // source differs.
                            UmengHelper.trackRegisterFail("第三方注册失败");
                            Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:" + data.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((AuthContract.SetPWView) getView()).onError();
                            UmengHelper.trackRegisterFail("第三方注册失败");
                            ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                            Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:" + e.getMessage());
                        }
                    });
        }

    }
}
