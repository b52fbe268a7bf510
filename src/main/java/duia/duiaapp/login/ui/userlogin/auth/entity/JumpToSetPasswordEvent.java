package duia.duiaapp.login.ui.userlogin.auth.entity;

/** The verified code of a third-party registration, moving on to the password page. */
public class JumpToSetPasswordEvent {
    public String code;
    public int fromIndex;
    public int toIndex;

    public JumpToSetPasswordEvent(String code, int fromIndex, int toIndex) {
        this.code = code;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
