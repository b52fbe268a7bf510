package com.evdanix.tool_core.network;

/**
 * A request the server answered without success: its state (or HTTP status) and message.
 */
public class ApiError {
    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
