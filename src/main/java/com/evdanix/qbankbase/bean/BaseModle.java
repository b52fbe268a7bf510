package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer: state 0 on success, data the payload (sent as resInfo).
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    @SerializedName("resInfo")
    private T data;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getData() {
        return data;
    }
}
