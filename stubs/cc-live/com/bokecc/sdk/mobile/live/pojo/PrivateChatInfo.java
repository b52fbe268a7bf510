// Stand-in for the CC (bokecc) live SDK's pojo PrivateChatInfo; only what the living SDK uses.
package com.bokecc.sdk.mobile.live.pojo;

public class PrivateChatInfo {
    private String fromUserId;
    private String fromUserName;
    private String fromUserRole;
    private String msg;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserRole() {
        return fromUserRole;
    }

    public String getMsg() {
        return msg;
    }
}
