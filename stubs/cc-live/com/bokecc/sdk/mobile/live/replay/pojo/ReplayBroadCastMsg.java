// Stand-in for the CC (bokecc) live SDK's replay broadcast message; only what the living SDK reads.
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.io.Serializable;

public class ReplayBroadCastMsg implements Serializable {
    private String content;
    private int time;

    public ReplayBroadCastMsg(String content, int time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
