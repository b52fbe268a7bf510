// Stand-in for the CC (bokecc) live SDK's pojo QuestionnaireInfo; only what the living SDK uses.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
