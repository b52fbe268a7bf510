/*
 * Presenter for the nickname-and-phone step. It reads the nickname and phone from the NickView and
 * validates them locally; only then does it ask NickModel to check the nickname or send an SMS
 * code. Results go back through the view: succeedNick or succeedSendCode on success, and onError
 * with a toast on every failure except an invalid phone. When the server rejects a nickname,
 * repeatNick also receives the server's resInfo. The model comes from createModel through the
 * overridable createNickModel.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.auth.model.NickModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthContract;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

import java.util.List;

/**
 * 确认用户名 Presenter
 */

public class NickPresenter extends BasePresenter{


    public NickPresenter(AuthContract.NickView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return createNickModel();
    }

    protected NickModel createNickModel() {
        return new NickModel();
    }

    /**
     * 检测昵称是否存在...是否含有非法字符/验证昵称合法性
     */
    public void submitNick() {
        // Checks run in order and stop at the first failure: length over 10 or empty, then
        // CommonUtils2.containsIllegalChars, then the regex. Length counts UTF-16 chars, so an
        // 11-character nick such as "abcdefghijk" is rejected here before any network call.
        if (((AuthContract.NickView) getView()).getInputNick().length() > 10 || TextUtils.isEmpty(((AuthContract.NickView) getView()).getInputNick())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_nickerron));
            ((AuthContract.NickView) getView()).onError();
        } else if (CommonUtils2.containsIllegalChars(((AuthContract.NickView) getView()).getInputNick())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.toast_d_login_nickerror));
            ((AuthContract.NickView) getView()).onError();
        } else {
            // The whole nick may contain only CJK ideographs in U+4E00–U+9FA5, ASCII letters,
            // digits, spaces and the symbols !_@#¥*&?~. For example, "张三_01" passes, while "a.b"
            // fails on the dot and gets the same toast as the illegal-chars check.
            if (!((AuthContract.NickView) getView()).getInputNick().matches("^[\u4E00-\u9FA5A-Za-z0-9!_@#¥*&?~ ]+$")) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.toast_d_login_nickerror));
                ((AuthContract.NickView) getView()).onError();
            } else {
                ((NickModel) getModel()).checkNick(((AuthContract.NickView) getView()).getInputNick(), new HttpCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> list) {
                        ((AuthContract.NickView) getView()).succeedNick();
                    }

                    @Override
                    public void onFailed(BaseModel data) {
                        ((AuthContract.NickView) getView()).onError();
                        // On a server rejection the view is reset first, then shown stateInfo,
                        // then given resInfo as a string through repeatNick.
                        ToastHelper2.postToast(data.getStateInfo());
                        ((AuthContract.NickView) getView()).repeatNick(data.getResInfo().toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((AuthContract.NickView) getView()).onError();
                        ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                    }
                });
            }
        }
    }

    /**
     * 验证手机号并发送验证码
     */
    public void sendVerifyCode(final int type) {
        // An invalid phone only shows a toast and sends no request. Unlike the other failure
        // paths, it does not call the view's onError.
        if (!CommonUtils2.isPhoneNumber(((AuthContract.NickView) getView()).getInputPhone())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_errophone));
        } else {
            ((NickModel) getModel()).sendSmsCode(((AuthContract.NickView) getView()).getInputPhone(), type, new HttpCallback<RegisterResult>() {
                // The nick and phone handed on are read from the view again when the response
                // arrives, not captured when the request was sent. Type is final so the callback
                // can capture it.
                @Override
                public void onSuccess(RegisterResult result) {
                    ((AuthContract.NickView) getView()).succeedSendCode(((AuthContract.NickView) getView()).getInputNick(), ((AuthContract.NickView) getView()).getInputPhone(), type);
                }
                @Override
                public void onFailed(BaseModel info) {
                    // State -5 gets a fixed message telling the user to log in with the phone and
                    // then bind. Any other state shows the server's stateInfo, and onError follows
                    // either way.
                    int state=info.getState();
                    //-5: 手机号已注册
                    if(state==-5){
                        ToastHelper2.showCenterToast("手机号已注册,请用手机号登录后绑定");
                    }else{
                        ToastHelper2.showCenterToast(info.getStateInfo());
                    }
                    ((AuthContract.NickView) getView()).onError();
                }
                @Override
                public void onError(Throwable e) {
                    ((AuthContract.NickView) getView()).onError();
                    ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                }
            });
        }
    }
}
