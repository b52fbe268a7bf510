package com.evdanix.specialarea.model.bean;

/**
 * The back end's envelope: state 0 is success, resInfo carries the data.
 */
public class ResultBean<T> {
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
