package com.evdanix.qbankbase.bean.event;

/**
 * EventBus message of the question bank, told apart by eventCode.
 */
public class EventMsg {
    public static final int HOME_REFRESH_MSG_CODE = 1;
    public static final int SUBJECT_CHANGE_MSG_CODE = 2;

    public int eventCode;
}
