package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * Chat sending contract.
 */
public interface ChatContract {
    /**
     * Told once a message has gone out (or was kept local only).
     */
    interface ChatSendCallBack {
        void sendMsgCallBack(DuiaChatMessage msg, boolean success, boolean localOnly);
    }
}
