package duia.duiaapp.login.ui.userlogin.register.bean;

/** Reply of phone/sendVerifyCode. */
public class RegisterResult {
    public String phone;
}
