/*
 * Sends the phone number and entered code from a VcodeView to the VerifyVcodePresenter model for
 * checking. If the check passes, the entered code goes to verifySucce. A server rejection or a
 * thrown error both call verifyError: the first shows the server's stateInfo as a toast, the
 * second shows the str_duia_d_erroinfo string.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.d;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.model.VerifyVcodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

public class VerifyCodePresenter extends BasePresenter<VerifyVcodePresenter,RetrieveContract.VcodeView> {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    public VerifyCodePresenter(RetrieveContract.VcodeView loginActionsInter) {
        super(loginActionsInter);
    }

    protected VerifyVcodePresenter newModel(){
        return new VerifyVcodePresenter();
    }

    /**
     * Returns silently when either the phone or the code is empty, with no toast and no view
     * callback, so the view gets no verifyError in that case.
     */
    public void verifyCode() {
        if (TextUtils.isEmpty(getView().getInputPhone()) || TextUtils.isEmpty(getView().getInputCode())) {
            return;
        }
        VerifyVcodePresenter model = getModel();
        model.verifyVcode(getView().getInputPhone(), getView().getInputCode(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("login模块","忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onSuccess");
                // The code passed on is read from the view when the reply arrives, so it is the
                // field's current text.
                getView().verifySucce(getView().getInputCode());
            }

            @Override
            public void onFailed(BaseModel model) {
                getView().verifyError();
                ToastHelper2.showToast(model.getStateInfo());
                Log.e("login模块","忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onException:"
                        +model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().verifyError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                Log.e("login模块","忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onError:"
                        +e.getMessage());
            }
        });

    }
}
