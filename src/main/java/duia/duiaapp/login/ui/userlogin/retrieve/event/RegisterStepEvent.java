package duia.duiaapp.login.ui.userlogin.retrieve.event;

/** Ask a phone page to send a voice code: 1 auth, 2 bind, 3 register, 4 retrieve. */
public class RegisterStepEvent {
    public int step;

    public RegisterStepEvent(int step) {
        this.step = step;
    }
}
