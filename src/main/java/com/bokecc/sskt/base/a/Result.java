/*
 * Outcome pair of a success flag and a message; a new instance reads as unsuccessful with a null
 * message until its setters run.
 */
package com.bokecc.sskt.base.a;

public class Result
{
    private boolean success;
    private String message;

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
