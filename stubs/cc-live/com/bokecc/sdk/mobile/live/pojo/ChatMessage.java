// Stand-in for the CC (bokecc) live SDK's pojo ChatMessage; only what the living SDK uses.
package com.bokecc.sdk.mobile.live.pojo;

public class ChatMessage {
    private String avatar;
    private String message;
    private String userCustomMark;
    private String userId;
    private String userName;
    private String userRole;

    public ChatMessage() {
    }

    /** A public message as the room hands it to every viewer. */
    public ChatMessage(String userId, String userName, String userRole, String message) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.message = message;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getUserCustomMark() {
        return userCustomMark;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }
}
