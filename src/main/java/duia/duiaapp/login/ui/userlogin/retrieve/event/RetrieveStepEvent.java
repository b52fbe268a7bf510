package duia.duiaapp.login.ui.userlogin.retrieve.event;

/** Ask a phone page to send its code again: 1 retrieve, 2 register, 3 bind, 4 auth. */
public class RetrieveStepEvent {
    public int step;

    public RetrieveStepEvent(int step) {
        this.step = step;
    }
}
