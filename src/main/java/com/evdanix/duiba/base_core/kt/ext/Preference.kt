/*
 * The runtime type of default, not T, picks the SharedPreferences accessor, so only Long, String,
 * Int, Boolean and Float work. Any other type throws IllegalArgumentException on the first read or
 * write.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 存在 SharedPreferences（DelegatesExt.SHARE_PRE_FILE_NAME）中的属性
 */
open class Preference<T>(val context: Context, val name: String, val default: T) : ReadWriteProperty<Any?, T> {

    open val fileName: String = DelegatesExt.SHARE_PRE_FILE_NAME

    /**
     * Lazy, so fileName is read after construction and an overriding subclass's value is used.
     * Read in the constructor, the override would still be null.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(fileName, Context.MODE_PRIVATE) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(name: String, default: T): T = with(prefs) {
        // A key saved under another type makes the typed getter throw ClassCastException.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)!!
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        res as T
    }

    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        // apply() saves in the background; a null value falls to the else branch and throws.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}

/**
 * 好评相关的记录，单独一个文件保存
 */
class PreferenceHaoPing<T>(context: Context, name: String, default: T) : Preference<T>(context, name, default) {
    /**
     * The base file name plus "_haoping", so one key holds separate values in the two files.
     */
    override val fileName: String = DelegatesExt.SHARE_PRE_FILE_NAME + "_haoping"
}
