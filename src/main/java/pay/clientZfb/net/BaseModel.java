package pay.clientZfb.net;

/**
 * Server answer: state 0 on success, resInfo the data, stateInfo the message otherwise.
 */
public class BaseModel<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
