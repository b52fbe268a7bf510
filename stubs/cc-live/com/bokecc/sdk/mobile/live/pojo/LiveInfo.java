// Stand-in for the CC (bokecc) live SDK's pojo LiveInfo; only what the living SDK uses.
package com.bokecc.sdk.mobile.live.pojo;

public class LiveInfo {
    private String liveStartTime;

    /** "yyyy-MM-dd HH:mm:ss" */
    public String getLiveStartTime() {
        return liveStartTime;
    }
}
