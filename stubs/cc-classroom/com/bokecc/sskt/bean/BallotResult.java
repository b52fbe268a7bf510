// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean BallotResult, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

import java.util.ArrayList;

public class BallotResult {

    private String id;
    private int voteCount;
    private ArrayList<BallotResultChoice> choices;

    public void setId(String id) {
        this.id = id;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setChoices(ArrayList<BallotResultChoice> choices) {
        this.choices = choices;
    }

    public static class BallotResultChoice {

        private String content;

        public void setContent(String content) {
            this.content = content;
        }
    }
}
