package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * The back end's envelope: state 0 is success, stateInfo the message, resInfo the data.
 */
public class BaseModle<T> {
    public int state;
    public String stateInfo;
    public T resInfo;

    public int getState() {
        return state;
    }

    public T getResInfo() {
        return resInfo;
    }
}
