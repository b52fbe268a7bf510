/*
 * Stand-in for Anko commons' bundleOf (org.jetbrains.anko), which is not served: builds a Bundle
 * from key/value pairs.
 */
@file:JvmName("BundleKt")
package org.jetbrains.anko

import android.os.Bundle
import java.io.Serializable

fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    for ((key, value) in params) {
        when (value) {
            null -> bundle.putSerializable(key, null)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is String -> bundle.putString(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("bundleOf: unsupported type for $key")
        }
    }
    return bundle
}
