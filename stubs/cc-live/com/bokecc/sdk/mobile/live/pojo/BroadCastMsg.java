// Stand-in for the CC (bokecc) live SDK's pojo BroadCastMsg; only what the living SDK uses.
package com.bokecc.sdk.mobile.live.pojo;

public class BroadCastMsg {
    private String content;
    private int time;

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
