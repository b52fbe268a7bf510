/*
 * Presenter for device verification that reuses IdentityVerifyPresenter by handing it an adapter
 * onto DeviceVerifyView. The superclass reads the phone and the code through the adapter and
 * reports back through it, and each callback is forwarded to the matching view method. Callers ask
 * for a code with sendVerifyCode, then call login, which gets the entered code from the view
 * through getInputCode.
 */
package loginpresenter;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.presenter2.IdentityVerifyPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;
import loginview.DeviceVerifyView;

/** The device-verification presenter (code to the phone, then login on this device). */
public class DeviceVerifyPresenter extends IdentityVerifyPresenter {

    public DeviceVerifyPresenter(final DeviceVerifyView view) {
        super(new LoginContract.ChangeLoginView() {
            @Override
            public String getInputPhone() {
                return view.getPhone();
            }

            @Override
            public String getInputCode() {
                return view.getVerifyCode();
            }

            @Override
            public void sendCodeSucess(int type) {
                view.onVerifyCodeSent(type);
            }

            @Override
            public void changeLoginSucess(UserInfoEntity user) {
                view.onLoginSuccess(user);
            }

            @Override
            public void sendCodeError() {
                // A failed code request only hides the loading indicator, and the view gets no
                // separate error call.
                view.dismissLoading();
            }

            @Override
            public void changeLoginError() {
                view.showLoginFailed();
            }
        });
    }

    public void sendVerifyCode(int type) {
        sendCode(type);
    }

    public void login() {
        changeLogin();
    }
}
