// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean VoteResult, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

import java.util.ArrayList;

public class VoteResult {

    private int[] correctOptions;
    private boolean hasCorrectOption;
    private int correctOption;
    private int answerCount;
    private int voteCount;
    private String voteId;
    private int voteType;
    private ArrayList<VoteStatistic> statistics;

    public void setCorrectOptions(int[] correctOptions) {
        this.correctOptions = correctOptions;
    }

    public void setHasCorrectOption(boolean hasCorrectOption) {
        this.hasCorrectOption = hasCorrectOption;
    }

    public void setCorrectOption(int correctOption) {
        this.correctOption = correctOption;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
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

    public void setStatistics(ArrayList<VoteStatistic> statistics) {
        this.statistics = statistics;
    }

    public static class VoteStatistic {

        private int count;
        private int option;
        private String percent;

        public void setCount(int count) {
            this.count = count;
        }

        public void setOption(int option) {
            this.option = option;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }
}
