// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean ChatMsg, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class ChatMsg {

    private String content;
    private String time;
    private int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
