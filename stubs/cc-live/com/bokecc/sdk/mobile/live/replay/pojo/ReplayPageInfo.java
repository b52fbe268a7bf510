// Stand-in for the CC (bokecc) live SDK: a document page of the replay; only what the living SDK reads.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageInfo {
    private int time;
    private String pageTitle;

    /**
     * Seconds into the replay.
     */
    public int getTime() {
        return time;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
