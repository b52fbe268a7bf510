// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean MessageBody, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class MessageBody {

    private String roomId;
    private String title;
    private String desc;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
