package duia.duiaapp.login.ui.userlogin.bind.event;

/** The phone being bound, for the code page. */
public class PhoneBoundEvent {
    public String phone;

    public PhoneBoundEvent(String phone) {
        this.phone = phone;
    }
}
