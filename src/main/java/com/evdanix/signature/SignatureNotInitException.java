package com.evdanix.signature;

/**
 * Thrown when a signature is asked for before {@link SignatureUtils#init} was given a context.
 */
public class SignatureNotInitException extends RuntimeException {
    public SignatureNotInitException(String message) {
        super(message);
    }
}
