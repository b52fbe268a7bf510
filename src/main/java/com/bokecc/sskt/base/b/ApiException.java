/*
 * Checked exception carrying only a message; ResponseParser throws it for responses that are not
 * OK.
 */
package com.bokecc.sskt.base.b;

public class ApiException extends Exception
{
    public ApiException(String message)
    {
        super(message);
    }
}
