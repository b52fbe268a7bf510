package com.evdanix.video.bean;

/**
 * Envelope of the video back end's answers: state 0 is success, resInfo the payload.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
