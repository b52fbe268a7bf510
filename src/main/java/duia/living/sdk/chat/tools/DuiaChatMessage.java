/*
 * A mutable holder that stores exactly what each setter is given and computes nothing. Received
 * fields (raw texts, sender, user agent) sit beside the display forms built from them elsewhere.
 * viewerId is stored as text whichever overload sets it.
 */
package duia.living.sdk.chat.tools;

import android.text.SpannableStringBuilder;

/**
 * One chat message of a room: what arrived (rich / plain text, sender, CC user agent) and what
 * the SDK made of it (message spans, danmu text, type, gift count, VIP, role).
 * msgType: 0 text, 1 gift, 2 kou1, 3 kou2. chatType: 1 own, 2, -1 Gensee, -2.
 */
public class DuiaChatMessage {
    /**
     * The two raw forms are set separately and are never derived from each other here.
     */
    private String strRich;
    private String strText;
    private int msgType;
    private int chatType;
    /**
     * Typed as CharSequence so it can carry spans as well as plain text.
     */
    private CharSequence message;
    /**
     * Separate spannable builders for different displays; setting one leaves the others and
     * message unchanged.
     */
    private SpannableStringBuilder danmuContent;
    private SpannableStringBuilder SSBContent;
    private String headImg;
    /**
     * Stays 0 until setGiftNum is called, as do the other int fields until their setters run.
     */
    private int giftNum;
    private int vipState;
    private String sendName;
    private String userRole;
    private String ccCustomUa;

    public String getStrRich() {
        return strRich;
    }

    public String getStrText() {
        return strText;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getChatType() {
        return chatType;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setDanmuContent(SpannableStringBuilder danmuContent) {
        this.danmuContent = danmuContent;
    }

    public SpannableStringBuilder getSSBContent() {
        return SSBContent;
    }

    public void setSSBContent(SpannableStringBuilder SSBContent) {
        this.SSBContent = SSBContent;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getCcCustomUa() {
        return ccCustomUa;
    }

    /**
     * Stored as given; there is no parsing or formatting.
     */
    private String sendTime;

    public void setStrRich(String strRich) {
        this.strRich = strRich;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUserRole() {
        return userRole;
    }

    public SpannableStringBuilder getDanmuContent() {
        return danmuContent;
    }

    /**
     * The CC viewer's custom user agent (read back through getCcCustomUa).
     */
    public void setCCCustomUa(String ccCustomUa) {
        this.ccCustomUa = ccCustomUa;
    }

    /**
     * Defaults to false until setHistoryType(true) marks the message as history.
     */
    private boolean historyType;
    private String viewerId;

    public int getGiftNum() {
        return giftNum;
    }

    /** true for messages from the room's history (no gift animation for them). */
    public boolean getHistoryType() {
        return historyType;
    }

    public void setHistoryType(boolean historyType) {
        this.historyType = historyType;
    }

    public void setStrText(String strText) {
        this.strText = strText;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    /**
     * String.valueOf writes the id as decimal text, for example 42 becomes "42", so both overloads
     * fill the same String field.
     */
    public void setViewerId(long viewerId) {
        this.viewerId = String.valueOf(viewerId);
    }
}
