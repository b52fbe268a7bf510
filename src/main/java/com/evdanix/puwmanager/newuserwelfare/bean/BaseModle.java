package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * Server answer: state 0 on success, resInfo the data.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public T getResInfo() {
        return resInfo;
    }
}
