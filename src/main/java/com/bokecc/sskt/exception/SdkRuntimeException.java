/*
 * Unchecked counterpart of SdkException; callers need not declare it.
 */
package com.bokecc.sskt.exception;

/**
 * 运行时异常
 */

public class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException(String message) {
        super(message);
    }
}
