/*
 * Null check that also treats an empty String as missing: requireNonNull("", msg) throws
 * NullPointerException just as null does, and any other value is returned unchanged.
 */
package com.bokecc.sskt.base;

import android.text.TextUtils;

final class Preconditions {

    public static <T> T requireNonNull(T reference, String message) {
        if (reference instanceof String) {
            if (TextUtils.isEmpty(((String) reference))) {
                throw new NullPointerException(message);
            }
        } else if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
