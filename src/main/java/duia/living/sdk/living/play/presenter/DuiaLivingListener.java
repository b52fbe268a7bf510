package duia.living.sdk.living.play.presenter;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * What a live kit reports to its presenter: a chat message arrived, or the chat must be cleared.
 */
public interface DuiaLivingListener {
    void onHaveMessage(DuiaChatMessage duiaChatMessage);

    void clearDatas();
}
