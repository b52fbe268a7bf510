// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean PollInfo, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class PollInfo {

    private final int duration;
    private final String rollcallId;
    private final String publisherId;
    private int status;

    public PollInfo(int duration, String rollcallId, String publisherId) {
        this.duration = duration;
        this.rollcallId = rollcallId;
        this.publisherId = publisherId;
    }

    public int getStatus() {
        return status;
    }
}
