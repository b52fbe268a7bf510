// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean RewardInfo, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class RewardInfo {

    private String id;
    private String userId;
    private String userName;
    private String sender;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getUserId() {
        return userId;
    }
}
