package forgetpwd;

import duia.duiaapp.login.core.base.contract.View2;

/** The set-new-password screens (forgot password, update password), as their presenter sees them. */
public interface ForgetPasswordView extends View2 {
    String getPhone();

    /** The code went to the phone; type 1 text, 2 voice. */
    void onCodeSent(String phone, int type);

    void onError();

    /** Answer to resetPassword. */
    default void onPasswordReset() {
    }

    /** Answer to updatePassword. */
    default void onUpdateSuccess() {
    }
}
