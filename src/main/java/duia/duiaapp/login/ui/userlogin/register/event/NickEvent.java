package duia.duiaapp.login.ui.userlogin.register.event;

/** The password chosen, moving on to the nickname page. */
public class NickEvent {
    public String value;
    public String password;
    public int fromIndex;
    public int toIndex;

    public NickEvent(String password, int fromIndex, int toIndex) {
        this.value = password;
        this.password = password;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
