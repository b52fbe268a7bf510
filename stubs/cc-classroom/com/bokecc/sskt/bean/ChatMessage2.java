// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean ChatMessage2, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class ChatMessage2 {

    private RoomUser user;
    private ChatMsg chatMsg;

    public void setUser(RoomUser user) {
        this.user = user;
    }

    public RoomUser getUser() {
        return user;
    }

    public void setChatMsg(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    public ChatMsg getChatMsg() {
        return chatMsg;
    }
}
