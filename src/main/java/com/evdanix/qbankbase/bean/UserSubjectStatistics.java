package com.evdanix.qbankbase.bean;

/**
 * The user's counts in a subject: papers done, wrong questions, collected questions.
 */
public class UserSubjectStatistics {
    private int userTotalNum;
    private int userErrorCount;
    private int userCollectCount;

    public int getUserTotalNum() {
        return userTotalNum;
    }

    public int getUserErrorCount() {
        return userErrorCount;
    }

    public int getUserCollectCount() {
        return userCollectCount;
    }
}
