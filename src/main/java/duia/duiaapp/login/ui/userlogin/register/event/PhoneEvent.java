package duia.duiaapp.login.ui.userlogin.register.event;

/** The phone a code was sent to, moving from page fromIndex to toIndex. */
public class PhoneEvent {
    public String phone;
    public int fromIndex;
    public int toIndex;

    public PhoneEvent(String phone, int fromIndex, int toIndex) {
        this.phone = phone;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
