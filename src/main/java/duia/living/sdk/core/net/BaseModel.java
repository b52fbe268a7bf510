package duia.living.sdk.core.net;

/**
 * Envelope of the living SDK's server answers: state 0 is success, resInfo the payload.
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
