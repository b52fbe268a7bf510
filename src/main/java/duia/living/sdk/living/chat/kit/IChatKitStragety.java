package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * Sends chat into the room through the room's SDK (CC or Gensee).
 */
public interface IChatKitStragety {
    void init();

    String getUserName();

    boolean sendMessage(DuiaChatMessage msg);
}
