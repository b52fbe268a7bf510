package com.evdanix.duiba.base_core.kt.ext

import kotlin.reflect.KProperty

/**
 * A Kotlin Delegate that allows you to set a value once and only once.
 *
 * And further calls to set the value will result in a [IllegalStateException] being thrown.
 *
 */
class NotNullSingleValueVar<T> {

    /**
     * A null stored value counts as unset.
     */
    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("${property.name} not initialized")

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Only the first assignment is stored; a later one throws.
        this.value = if (this.value == null) value
        else throw IllegalStateException("${property.name} already initialized")
    }
}
