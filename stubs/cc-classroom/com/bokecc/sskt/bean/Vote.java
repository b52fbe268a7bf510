// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean Vote, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

public class Vote {

    private String publisherId;
    private int voteCount;
    private String voteId;
    private int voteType;

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }
}
