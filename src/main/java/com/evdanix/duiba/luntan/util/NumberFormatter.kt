/*
 * Formats counts: up to 9999 as plain digits, larger values divided by 10000 with one decimal and
 * a w suffix, so 12345 gives 1.2w; null gives an empty string.
 */
package com.evdanix.duiba.luntan.util

import java.text.DecimalFormat

class NumberFormatter {
    fun formatCount(integer: Int?): String {
        val buffer = StringBuffer()
        if (integer != null) {
            if (integer <= 9999) {
                buffer.append(integer)
            } else {
                val d = integer.toDouble() / 10000
                buffer.append(DecimalFormat("#.0").format(d)).append("w")
            }
        }
        return buffer.toString()
    }
}
