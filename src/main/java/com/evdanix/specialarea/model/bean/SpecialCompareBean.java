/*
 * The fields have getters only, so values arrive only through field-level deserialisation such as
 * Gson's. A key missing from the JSON leaves its int at 0, which a caller cannot tell apart from a
 * real zero.
 */
package com.evdanix.specialarea.model.bean;

/**
 * The user's totals against the average of the area's users: sign-ins, questions done, wrong
 * questions and videos watched.
 */
public class SpecialCompareBean {
    /**
     * Each name must match its JSON key exactly for the field to be filled.
     */
    private int avgSignInTotal;
    private int mySignInTotal;
    private int avgMakeTitleTotal;
    private int myMakeTitleTotal;
    private int avgErrorTitleTotal;
    private int myErrorTitleTotal;
    private int avgVideoTotal;
    private int myVideoTotal;

    public int getAvgSignInTotal() {
        return avgSignInTotal;
    }

    public int getMySignInTotal() {
        return mySignInTotal;
    }

    public int getAvgMakeTitleTotal() {
        return avgMakeTitleTotal;
    }

    public int getMyMakeTitleTotal() {
        return myMakeTitleTotal;
    }

    public int getAvgErrorTitleTotal() {
        return avgErrorTitleTotal;
    }

    public int getMyErrorTitleTotal() {
        return myErrorTitleTotal;
    }

    public int getAvgVideoTotal() {
        return avgVideoTotal;
    }

    public int getMyVideoTotal() {
        return myVideoTotal;
    }
}
