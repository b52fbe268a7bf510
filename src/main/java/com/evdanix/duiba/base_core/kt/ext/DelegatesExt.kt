/*
 * Groups factory functions for property delegates: a write-once NotNullSingleValueVar, plus
 * Preference and PreferenceHaoPing built from a context, key name and default value.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.content.Context

object DelegatesExt {

    const val SHARE_PRE_FILE_NAME = "base_core_share"
    fun <T> notNullSingleValue(): NotNullSingleValueVar<T> = NotNullSingleValueVar()

    fun <T> preference(context: Context, name: String, default: T) =
        Preference(context, name, default)

    fun <T> preferenceHaoPing(context: Context, name: String, default: T) =
        PreferenceHaoPing(context, name, default)

}
