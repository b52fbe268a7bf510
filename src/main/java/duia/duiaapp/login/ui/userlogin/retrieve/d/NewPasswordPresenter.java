/*
 * Validates the new password typed into a RetrieveContract.SetPwView and, if it passes, sends the
 * phone, verification code and new password to the ResetPasswordPresenter model's resetPassword
 * call. The asynchronous callback reports back to the same view. Success calls NewPWsetSucce. A
 * server-side failure or a thrown error both call onError so the view can leave its busy state,
 * and each shows its own toast.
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
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.retrieve.model.ResetPasswordPresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

public class NewPasswordPresenter extends BasePresenter<ResetPasswordPresenter,RetrieveContract.SetPwView> {

    /**
     * createModel only forwards to newModel; because newModel is protected, a subclass can
     * override it to supply a different model instance.
     */
    @Override
    protected Releasable createModel() {
        return newModel();
    }
    protected ResetPasswordPresenter newModel(){
        return new ResetPasswordPresenter();
    }

    public NewPasswordPresenter(RetrieveContract.SetPwView setPwView) {
        super(setPwView);
    }

    /**
     * Rejects the input before any network call if the text is empty, shorter than 8 or longer
     * than 20 characters, or refused by CommonUtils2.isValidPassword. The bounds are inclusive: 8
     * and 20 characters pass the length checks, while 7 or 21 fail. The view getter is read again
     * for each check.
     */
    public void setNewPassword() {
        if (TextUtils.isEmpty(getView().getNewPW()) || getView().getNewPW().length() < 8 ||
                getView().getNewPW().length() > 20 || !CommonUtils2.isValidPassword(getView().getNewPW())) {
            ToastHelper2.showToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erronlength));
            getView().onError();
            return;
        }
        // Phone and code are read from the view at send time, so earlier steps must already have
        // filled them in.
        getModel().resetPassword(getView().getPhone(), getView().getCode(), getView().getNewPW(), new HttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("login模块","忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onSuccess");
                getView().NewPWsetSucce();
            }

            @Override
            public void onFailed(BaseModel model) {
                getView().onError();
                ToastHelper2.showToast(model.getStateInfo());
                Log.e("login模块","忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onException:"
                +model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                Log.e("login模块","忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onError:"
                        +e.getMessage());
                ToastHelper2.postToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
            }
        });
    }
}
