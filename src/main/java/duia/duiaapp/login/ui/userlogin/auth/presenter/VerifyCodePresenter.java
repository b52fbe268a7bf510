/*
 * Presenter for the SMS-code step. It reads the phone and code from the VcodeView and asks
 * VerifyCodeModel to check them on the server. It reports back through VerifyCodeSeccess or
 * VerifyCodeError. The model comes from createModel through the overridable createVerifyCodeModel.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.ui.userlogin.auth.model.VerifyCodeModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthContract;

/**
 * 验证验证码
 */
public class VerifyCodePresenter extends BasePresenter{
    public VerifyCodePresenter(AuthContract.VcodeView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return createVerifyCodeModel();
    }

    protected VerifyCodeModel createVerifyCodeModel() {
        return new VerifyCodeModel();
    }

    /**
     * 验证短信验证码
     */
    public void verifyCode() {
        // Held in a final local so the anonymous callback below is allowed to capture it.
        final String code = ((AuthContract.VcodeView) getView()).getInputCode();
        ((VerifyCodeModel) getModel()).verifyCode(((AuthContract.VcodeView) getView()).getInputPhone(), code, new HttpCallback<String>() {
            // Phone and code are sent without any local format check. On success, the code handed
            // on is the value that was sent.
            @Override
            public void onSuccess(String data) {
                ((AuthContract.VcodeView) getView()).VerifyCodeSeccess(code);
            }

            // Both failure paths call VerifyCodeError before the toast. A server rejection shows
            // its stateInfo; a network error shows a fixed resource string.
            @Override
            public void onFailed(BaseModel data) {
                ((AuthContract.VcodeView) getView()).VerifyCodeError();
                ToastHelper2.showCenterToast(data.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ((AuthContract.VcodeView) getView()).VerifyCodeError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
            }
        });
    }
}
