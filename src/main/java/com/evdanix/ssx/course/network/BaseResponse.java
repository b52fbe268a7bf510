/*
 * Abstract response envelope. Subclasses map their own status to one of the CODE_ constants
 * through responseCode, which ResultMapper checks, while getCode and getMsg supply the raw code
 * and message used for errors.
 */
package com.evdanix.ssx.course.network;

public abstract class BaseResponse<T> {
    /**
     * 请求成功状态码
     */
    public static final String CODE_SUCCESS = "code_success";
    /**
     * 请求错误状态码
     */
    public static final String CODE_ERROR = "code_error";
    /**
     * 数据错误状态码
     */
    public static final String CODE_DATA_ERROR = "code_data_error";
    /**
     * 未知
     */
    public static final String CODE_UNKNOWN = "code_unknown";

    public abstract String getMsg();

    public abstract String responseCode();

    public abstract String getCode();

    public abstract T getData();
}
