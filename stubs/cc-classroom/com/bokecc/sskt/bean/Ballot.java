// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) bean Ballot, missing from the
// commit: holds what the parser and the session give it; only the members they call.
package com.bokecc.sskt.bean;

import java.util.ArrayList;

public class Ballot {

    private String id;
    private String userId;
    private String userName;
    private String title;
    private int type;
    private ArrayList<BallotChoice> choices;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChoices(ArrayList<BallotChoice> choices) {
        this.choices = choices;
    }

    public static class BallotChoice {

        private String content;

        public void setContent(String content) {
            this.content = content;
        }
    }
}
