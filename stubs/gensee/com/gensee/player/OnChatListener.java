// Stand-in for the Gensee live SDK's chat callbacks.
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg chatMsg);

    void onChatWithPublic(ChatMsg chatMsg);

    void onMute(boolean b);

    void onRoomMute(boolean b);

    void onReconnection();

    void onPublish(boolean b);

    void onChatcensor(String s, String s1);
}
