package duia.living.sdk.living.chat.view;

/**
 * Height the chat input takes over the room (keyboard or emoji panel), or that it went away.
 */
public interface DuiaKeyBordLisenter {
    void showKB(int height);

    void hideKB();
}
