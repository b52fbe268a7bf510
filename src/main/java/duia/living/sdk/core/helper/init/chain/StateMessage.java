package duia.living.sdk.core.helper.init.chain;

/**
 * State handed along a chain: the last step's state code and message.
 */
public class StateMessage {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "StateMessage{state=" + state + ", message='" + message + "'}";
    }
}
