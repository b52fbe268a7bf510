package duia.duiaapp.login.ui.userlogin.retrieve.event;

/** The phone a retrieve code was sent to, moving from page fromIndex to toIndex. */
public class PhoneInputEvent {
    private final String phone;
    public int fromIndex;
    public int toIndex;

    public PhoneInputEvent(String phone, int fromIndex, int toIndex) {
        this.phone = phone;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    public String getPhone() {
        return phone;
    }
}
