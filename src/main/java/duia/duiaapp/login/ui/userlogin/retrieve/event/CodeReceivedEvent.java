package duia.duiaapp.login.ui.userlogin.retrieve.event;

/** The verified retrieve code, moving from page fromIndex to toIndex. */
public class CodeReceivedEvent {
    public String code;
    public int fromIndex;
    public int toIndex;

    public CodeReceivedEvent(String code, int fromIndex, int toIndex) {
        this.code = code;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
