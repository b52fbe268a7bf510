package duia.living.sdk.core.view.control.living;

/**
 * The replay chat page asks the room to open the class Q&A.
 */
public interface RecordPageTransmitClickCallback {
    void ClickQuestion();
}
