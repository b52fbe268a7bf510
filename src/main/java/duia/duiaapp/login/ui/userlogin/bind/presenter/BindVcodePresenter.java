/*
 * Verifies the SMS code for the bind-phone flow and, once it passes, tries to link a stored weixin
 * account to the user. verifyVcode reads the user id, phone and code from the view and calls the
 * model. On success it calls bindWeixin and then verifySuccess; on any failure it calls
 * verifyError and shows a toast. bindWeixin depends on the static wxOpenId and wxUnionId in
 * LoginConfig, and its outcome is not reported to the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.LoginConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.ui.userlogin.bind.model.BindVcodeModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindContract;

public class BindVcodePresenter extends BasePresenter {

    public BindVcodePresenter(BindContract.BindVcodeView view) {
        super(view);
    }

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected BindVcodeModel newModel() {
        return new BindVcodeModel();
    }

    /**
     * 验证验证码
     */
    public void verifyVcode() {
        ((BindVcodeModel) getModel()).verifyVcode(((BindContract.BindVcodeView) getView()).getUserId(),((BindContract.BindVcodeView) getView()).getInputPhone(), ((BindContract.BindVcodeView) getView()).getInputCode(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // bindWeixin only starts its request and returns, so verifySuccess runs without
                // waiting for the weixin link.
                bindWeixin();
                ((BindContract.BindVcodeView) getView()).verifySuccess(((BindContract.BindVcodeView) getView()).getInputCode());
            }

            @Override
            public void onFailed(BaseModel model) {
                ((BindContract.BindVcodeView) getView()).verifyError();
                // Server failures show the stateInfo text from the response.
                ToastHelper2.showCenterToast(model.getStateInfo());
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onException:"+model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ((BindContract.BindVcodeView) getView()).verifyError();
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onError:"+e.getMessage());
            }
        });
    }


    public void bindWeixin() {
        // The link is skipped when either id is null or empty; for example, an openId that is set
        // with an empty unionId sends nothing.
        if(TextUtils.isEmpty(LoginConfig.wxOpenId)||TextUtils.isEmpty(LoginConfig.wxUnionId)) {
            return;
        }
        ((BindVcodeModel) getModel()).bindWeixin(UserInfoHelper.getInstance().getUserId(), AppConfig.platform, LoginConfig.wxOpenId, LoginConfig.wxUnionId, new HttpCallback<BindWeixinEntity>() {
            // All three callbacks are empty, so success or failure of the link has no visible
            // effect.
            @Override
            public void onSuccess(BindWeixinEntity response) {
            }

            @Override
            public void onFailed(BaseModel model) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

}
