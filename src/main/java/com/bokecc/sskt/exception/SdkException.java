/*
 * Checked exception that carries only a message for SDK failures.
 */
package com.bokecc.sskt.exception;

/**
 * SDK错误
 */

public class SdkException extends Exception{
    public SdkException(String message) {
        super(message);
    }
}
