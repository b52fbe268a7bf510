package duia.duiaapp.login.ui.userlogin.login.flags;

/** A phone and the code verified for it by the code-login page. */
public class VerifyCodeEvent {
    public String phone;
    public String code;

    public VerifyCodeEvent(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
