package forgetpw;

import duia.duiaapp.login.ui.userlogin.retrieve.d.PhoneCodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

/** The retrieve flow's phone-page presenter, for the newer forgot-password screen. */
public class ForgetPasswordPresenter extends PhoneCodePresenter {

    public ForgetPasswordPresenter(final ForgetPasswordView view) {
        super(new RetrieveContract.SendCodeView() {
            @Override
            public void sendSucce(String phone, int type) {
                view.onVerifyCodeSent(phone, type);
            }

            @Override
            public void onError() {
                view.onError();
            }

            @Override
            public String getInputPhone() {
                return view.getPhoneNumber();
            }
        });
    }

    /** Sends the reset code to the entered phone; type 1 text, 2 voice. */
    public void getVerifyCode(int type) {
        requestVCode(type);
    }
}
