/*
 * An exception that carries a code string. getLocalizedMessage returns that code instead of the
 * message, while getMessage still returns the message.
 */
package com.evdanix.ssx.course.network;

public class ApiException extends Exception {
    private String code;


    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }


    @Override
    public String getMessage() {
        return super.getMessage();
    }


    @Override
    public String getLocalizedMessage() {
        return code;
    }
}
