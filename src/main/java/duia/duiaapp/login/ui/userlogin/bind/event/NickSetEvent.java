package duia.duiaapp.login.ui.userlogin.bind.event;

/** Phone bound for user id; moving on to the nickname page. */
public class NickSetEvent {
    public String id;
    public int fromIndex;
    public int toIndex;

    public NickSetEvent(String id, int fromIndex, int toIndex) {
        this.id = id;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
