// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean UserSetting, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class UserSetting {

    private String action;
    private String userId;
    private UserPermission setting;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setSetting(UserPermission setting) {
        this.setting = setting;
    }

    public UserPermission getSetting() {
        return setting;
    }
}
