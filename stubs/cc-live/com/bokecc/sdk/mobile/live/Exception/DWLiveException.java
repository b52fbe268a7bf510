// Stand-in for the CC (bokecc) live SDK: its exception; only what the living SDK calls.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    private final int errorCode;

    public DWLiveException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
