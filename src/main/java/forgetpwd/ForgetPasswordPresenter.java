/*
 * Drives a new-password presenter and a phone-code presenter from one private Screen object that
 * implements both of their view contracts. Each password action first stores the phone, password,
 * code and update flag on Screen, then asks the base presenter to set the password. The base
 * presenter reads those values back through Screen's getters, and Screen routes a success to the
 * view's update or reset callback. Code requests read the phone from the view itself, not from
 * Screen's stored phone.
 */
package forgetpwd;

import duia.duiaapp.login.ui.userlogin.retrieve.d.NewPasswordPresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.d.PhoneCodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveContract;

/**
 * The retrieve flow's new-password and send-code presenters, for the newer screens that set a
 * password with an SMS code (forgot password and update password).
 */
public class ForgetPasswordPresenter extends NewPasswordPresenter {
    private final Screen screen;
    private final PhoneCodePresenter codes;

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        this(new Screen(view));
    }

    /**
     * This private constructor lets one Screen reach both super and the code presenter. A single
     * public constructor could not keep the new Screen in a local before super runs.
     */
    private ForgetPasswordPresenter(Screen screen) {
        super(screen);
        this.screen = screen;
        this.codes = new PhoneCodePresenter(screen);
    }

    public void resetPassword(String phone, String password, String code) {
        // The values must be stored before setNewPassword, which reads them through Screen. False
        // selects onPasswordReset on success.
        screen.set(phone, password, code, false);
        setNewPassword();
    }

    public void updatePassword(String phone, String password, String code) {
        screen.set(phone, password, code, true);
        setNewPassword();
    }

    /**
     * sendVerifyCode and sendCode both forward the type to the same PhoneCodePresenter.
     */
    public void sendVerifyCode(int type) {
        codes.requestVCode(type);
    }

    public void sendCode(int type) {
        codes.requestVCode(type);
    }

    @Override
    public void release() {
        // Both presenters are released, the code presenter first.
        codes.release();
        super.release();
    }

    /** The screen as the retrieve presenters read it. */
    private static class Screen implements RetrieveContract.SetPwView, RetrieveContract.SendCodeView {
        private final ForgetPasswordView view;
        private String phone;
        private String password;
        private String code;
        private boolean update;

        Screen(ForgetPasswordView view) {
            this.view = view;
        }

        void set(String phone, String password, String code, boolean update) {
            this.phone = phone;
            this.password = password;
            this.code = code;
            this.update = update;
        }

        @Override
        public String getNewPW() {
            return password;
        }

        @Override
        public void NewPWsetSucce() {
            // The flag stored by the most recent set call chooses which success callback the view
            // gets.
            if (update) {
                view.onUpdateSuccess();
            } else {
                view.onPasswordReset();
            }
        }

        @Override
        public void onError() {
            view.onError();
        }

        @Override
        public String getPhone() {
            return phone;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public void sendSucce(String phone, int type) {
            view.onCodeSent(phone, type);
        }

        @Override
        public String getInputPhone() {
            return view.getPhone();
        }
    }
}
