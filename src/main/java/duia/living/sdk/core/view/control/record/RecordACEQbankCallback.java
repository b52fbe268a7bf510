package duia.living.sdk.core.view.control.record;

/**
 * Result of loading the replay's in-class test questions.
 */
public interface RecordACEQbankCallback {
    void onSuccess();

    void onError();

    void onException();
}
