package duia.living.sdk.core.net;

/**
 * Answer of a model request: payload, server refusal, or failure.
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onException(BaseModel model);

    void onError(Throwable e);
}
