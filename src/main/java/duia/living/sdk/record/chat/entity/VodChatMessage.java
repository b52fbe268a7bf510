package duia.living.sdk.record.chat.entity;

/**
 * A chat message of a Gensee replay's history: sender, avatar, text, time.
 */
public class VodChatMessage {
    private String sender;
    private String sendHeadImg;
    private String msg;
    private String time;

    public String getSender() {
        return sender;
    }

    public String getSendHeadImg() {
        return sendHeadImg;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
