/*
 * Presenter for the first registration step: it reads the phone number from the view and checks
 * its format locally. Only when the number is valid does it ask RegisterPhoneModel to send a code.
 * The outcome goes back to the view as sucessToObtainVCode or onError. A toast is shown for
 * invalid input, for a server failure and for a network error.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterPhoneModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterContracts;

/**
 * 输入手机号
 *
 */
public class RegisterPhonePresenter extends BasePresenter {

    public RegisterPhonePresenter(RegisterContracts.PhoneView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    /**
     * createModel delegates here, so a subclass can override this to supply another
     * RegisterPhoneModel.
     */
    protected RegisterPhoneModel newModel() {
        return new RegisterPhoneModel();
    }

    /**
     * 获取验证码
     */
    public void obtainVCode(final int type) {
        //手机号验证
        if (!CommonUtils2.isPhoneNumber(((RegisterContracts.PhoneView) getView()).getInputPhone())) {
            // An invalid number stops here: the view is told through onError and no request is
            // sent.
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.string.str_duia_d_errophone));
            ((RegisterContracts.PhoneView) getView()).onError();
            return;
        }
        ((RegisterPhoneModel) getModel()).fetchVCode(((RegisterContracts.PhoneView) getView()).getInputPhone(), type, new HttpCallback<RegisterResult>() {
            // The phone is read from the view again when the reply arrives, so an edit made while
            // waiting changes what is passed on; type is handed back unchanged.
            @Override
            public void onSuccess(RegisterResult result) {
                ((RegisterContracts.PhoneView) getView()).sucessToObtainVCode(((RegisterContracts.PhoneView) getView()).getInputPhone(), type);
                Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onSuccess");
            }

            // A server-side rejection shows the server's own state text, while onError below shows
            // a fixed local message.
            @Override
            public void onFailed(BaseModel model) {
                ((RegisterContracts.PhoneView) getView()).onError();
                ToastHelper2.showCenterToast(model.getStateInfo());
                Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onException:" + model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ((RegisterContracts.PhoneView) getView()).onError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onError:" + e.getMessage());
            }
        });
    }

}
