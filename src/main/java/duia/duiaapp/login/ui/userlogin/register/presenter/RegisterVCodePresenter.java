/*
 * Presenter for the code-entry step: it sends the phone and the typed code to RegisterVCodeModel.
 * It reports verifySucess or verifyError to the view and shows a toast on any failure. The code is
 * not checked locally, so an empty entry is still sent to the server.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterVCodeModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterContracts;

/**
 * 输入验证码
 *
 */
public class RegisterVCodePresenter extends BasePresenter {

    public RegisterVCodePresenter(RegisterContracts.VcodeView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    /**
     * createModel delegates here, so a subclass can supply another RegisterVCodeModel.
     */
    protected RegisterVCodeModel newModel() {
        return new RegisterVCodeModel();
    }

    //验证验证码
    public void verifyVCode() {
        ((RegisterVCodeModel) getModel()).verifyVCode(((RegisterContracts.VcodeView) getView()).getPhone(), ((RegisterContracts.VcodeView) getView()).getInputVcode(), new HttpCallback<String>() {
            // The code is read from the view again when the reply arrives and is passed to
            // verifySucess as it stands then.
            @Override
            public void onSuccess(String data) {
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onSuccess:");
                ((RegisterContracts.VcodeView) getView()).verifySucess(((RegisterContracts.VcodeView) getView()).getInputVcode());
            }

            @Override
            public void onFailed(BaseModel model) {
                // State -2 shows the local toast_d_inputcode_error string instead of the server
                // text; every failed state then calls verifyError.
                if (model.getState() == -2) {
                    ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.string.toast_d_inputcode_error));
                } else {
                    ToastHelper2.showCenterToast(model.getStateInfo());
                }
                ((RegisterContracts.VcodeView) getView()).verifyError();
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onException:" + model.getStateInfo());
            }

            // A thrown error shows the generic str_duia_d_erroinfo message; here verifyError runs
            // before the toast, whereas in onFailed it runs after.
            @Override
            public void onError(Throwable e) {
                ((RegisterContracts.VcodeView) getView()).verifyError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onError:" + e.getMessage());
            }
        });
    }
}
