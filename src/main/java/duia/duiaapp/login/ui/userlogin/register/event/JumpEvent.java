package duia.duiaapp.login.ui.userlogin.register.event;

/** Pager move of the registration screens: from page to page (-1 leaves the screen). */
public class JumpEvent {
    public int fromIndex;
    public int toIndex;

    public JumpEvent(int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
