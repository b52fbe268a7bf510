// Stand-in for the Gensee live SDK's entity BroadCastMsg; only what the living SDK uses.
package com.gensee.entity;

public class BroadCastMsg {
    private String content;
    private long time;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
