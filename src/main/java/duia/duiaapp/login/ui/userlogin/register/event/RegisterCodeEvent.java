package duia.duiaapp.login.ui.userlogin.register.event;

/** The verified registration code, moving from page fromIndex to toIndex. */
public class RegisterCodeEvent {
    public String code;
    public int fromIndex;
    public int toIndex;

    public RegisterCodeEvent(String code, int fromIndex, int toIndex) {
        this.code = code;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
