// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean BrainStorm, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class BrainStorm {

    private String id;
    private String userId;
    private String userName;
    private String title;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
