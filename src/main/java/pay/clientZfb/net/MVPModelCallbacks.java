package pay.clientZfb.net;

public interface MVPModelCallbacks<T> {

    void onSuccess(T t);

    /** The server answered with a state other than 0. */
    void onException(BaseModel baseModel);

    /** The request did not get an answer. */
    void onError(Throwable e);
}
