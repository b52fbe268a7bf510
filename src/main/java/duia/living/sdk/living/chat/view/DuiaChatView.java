package duia.living.sdk.living.chat.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * The live chat page as its presenter sees it.
 */
public interface DuiaChatView {
    void onHaveMessage(DuiaChatMessage msg);
}
