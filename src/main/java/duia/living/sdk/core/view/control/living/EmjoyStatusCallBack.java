package duia.living.sdk.core.view.control.living;

/**
 * Keyboard / emoji-panel state of the chat input bar.
 */
public interface EmjoyStatusCallBack {
    void OpenEmjoyOrKey();

    void CloseEmjoyAndKey();

    void emjoyKey(boolean showKB, boolean showEmoji);
}
