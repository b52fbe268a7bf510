// Stand-in for the Gensee SDK's com.gensee.entity.ChatMsg (a chat message); only what the living SDK uses.
package com.gensee.entity;

public class ChatMsg {
    private String content;
    private String richText;
    private int chatMode;
    private String id;
    private long senderId;
    private String sender;
    private int senderRole;

    public ChatMsg(String content, String richText, int chatMode, String id) {
        this.content = content;
        this.richText = richText;
        this.chatMode = chatMode;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getRichText() {
        return richText;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getSenderid() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public int getSenderRole() {
        return senderRole;
    }
}
