/*
 * Response envelope for the classroom API that adapts its own fields (state, stateInfo and
 * resInfo) to the BaseResponse accessors: getData returns resInfo, and the code and message are
 * derived from state. A state that was never set stays 0 and so reads as success.
 */
package com.evdanix.ssx.course.bean;

import com.evdanix.ssx.course.network.BaseResponse;

/**
 * <p>
 * 课堂接口统一响应格式
 * </p>
 */

public class KeTangHttpResult<T> extends BaseResponse<T> {
    public static int STATE_SUCCESS = 0;
    public static int STATE_FAILURE = 1;
    public static int STATE_EXCEPTION = -1;

    private T resInfo;

    private int state;
    private String stateInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Only 0 and 1 map to known codes; -1 (STATE_EXCEPTION) and any other value give code_unknown,
     * while getMsg does have a text for -1.
     */
    @Override
    public String responseCode() {
        if (STATE_SUCCESS == state) return "code_success";
        else if (STATE_FAILURE == state) return "code_error";
        else return "code_unknown";
    }

    @Override
    public String getCode() {
        return String.valueOf(state);
    }

    @Override
    public String getMsg() {
        if (STATE_SUCCESS == state) return "成功";
        else if (STATE_FAILURE == state) return "失败";
        else if (STATE_EXCEPTION == state) return "异常";
        else return "未知错误";
    }

    @Override
    public T getData() {
        return resInfo;
    }
}
