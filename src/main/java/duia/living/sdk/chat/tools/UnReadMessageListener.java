package duia.living.sdk.chat.tools;

/**
 * Count of chat messages that arrived while the list was scrolled up.
 */
public interface UnReadMessageListener {
    void OnUnRead(int unreadNum);
}
