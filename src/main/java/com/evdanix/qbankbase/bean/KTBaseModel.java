package com.evdanix.qbankbase.bean;

/**
 * Answer of the banner server: state 0 on success, resInfo the payload.
 */
public class KTBaseModel<T> {
    private int state;
    private T resInfo;

    public int getState() {
        return state;
    }

    public T getResInfo() {
        return resInfo;
    }
}
