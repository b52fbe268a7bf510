/*
 * Asks the SendVcodePresenter model to send a verification code to the phone number held by the
 * SendCodeView, after checking it with CommonUtils2.isPhoneNumber. The type argument travels
 * unchanged from requestVCode through the callback to sendSucce, so the view can tell which kind
 * of request succeeded. The fragment uses 1 for its normal request and 2 for its voice request. A
 * reply ends in sendSucce on success and in onError otherwise.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.d;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import duia.duiaapp.login.ui.userlogin.retrieve.model.SendVcodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

public class PhoneCodePresenter extends BasePresenter<SendVcodePresenter,RetrieveContract.SendCodeView> {
    @Override
    protected Releasable createModel() {
        return newModel();
    }

    public PhoneCodePresenter(RetrieveContract.SendCodeView sendCodeView) {
        super(sendCodeView);
    }

    protected SendVcodePresenter newModel(){
        return new SendVcodePresenter();
    }

    /**
     * An invalid number shows the str_duia_d_errophone toast and calls onError without contacting
     * the server. type is final so the anonymous callback can capture it.
     */
    public void requestVCode(final int type){
        if (!CommonUtils2.isPhoneNumber(getView().getInputPhone())) {
            ToastHelper2.showToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_errophone));
            getView().onError();
            return;
        }
        final SendVcodePresenter model = getModel();
        model.sendVcode(getView().getInputPhone(), type,new HttpCallback<RegisterResult>(){
            @Override
            public void onSuccess(RegisterResult result) {
                Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onSuccess");
                // The phone passed on is read from the view again when the reply arrives, not
                // taken from the request, so it is whatever the field holds at that moment.
                getView().sendSucce(getView().getInputPhone(),type);
            }

            @Override
            public void onFailed(BaseModel model) {
                getView().onError();
                // This shows the server's own stateInfo message; the onError branch below uses a
                // fixed resource string instead.
                ToastHelper2.showToast(model.getStateInfo());
                Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onException:"+model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                Log.e("login模块","忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onError:"+e.getMessage());
            }
        });

    }


}
