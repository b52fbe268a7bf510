/*
 * Sends the SMS code for the bind-phone step: it reads the phone number from the view, checks it
 * locally, then passes it to BindPhoneModel with the caller's code type. Success goes back to the
 * view as sendSucess. Any failure calls onError and shows a toast that explains it. The model is
 * built by createModel through newModel and read back with getModel().
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.base.contract.Releasable;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.bind.model.BindPhoneModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindContract;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class BindPhonePresenter extends BasePresenter {

    public BindPhonePresenter(BindContract.BindSendCodeView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    /**
     * Overridable factory, so a subclass can supply another BindPhoneModel.
     */
    protected BindPhoneModel newModel() {
        return new BindPhoneModel();
    }

    /**
     * 发送验证码
     *
     * @param vercodetype 短信验证类型
     */
    public void sendVcode(final int vercodetype) {
        String phonenum = ((BindContract.BindSendCodeView) getView()).getInputphone();
        // An invalid number stops here with a toast and onError, and no request is sent.
        if (!CommonUtils2.isPhoneNumber(phonenum)) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_errophone));
            ((BindContract.BindSendCodeView) getView()).onError();
            return;
        }
        ((BindPhoneModel) getModel()).sendVcode(phonenum, vercodetype, new HttpCallback<RegisterResult>() {
            // The phone is read from the view again rather than reusing the validated local value,
            // then passed with the code type to sendSucess.
            @Override
            public void onSuccess(RegisterResult response) {
                ((BindContract.BindSendCodeView) getView()).sendSucess(((BindContract.BindSendCodeView) getView()).getInputphone(),vercodetype);
            }

            @Override
            public void onFailed(BaseModel model) {
                // State -5 shows a fixed message saying the number is already registered and the
                // user must log in with it first; any other state shows the server's stateInfo.
                if (model.getState() == -5) {
                    ToastHelper2.showCenterToast("手机号已注册,请用手机号登录后绑定");
                } else {
                    ToastHelper2.showCenterToast(model.getStateInfo());
                }
                ((BindContract.BindSendCodeView) getView()).onError();
                Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onException:"+model.getStateInfo());
            }

            // Transport errors show a generic resource message instead of server text.
            @Override
            public void onError(Throwable e) {
                ((BindContract.BindSendCodeView) getView()).onError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onError:"+e.getMessage());
            }
        });
    }

}
