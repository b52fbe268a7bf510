package com.evdanix.duiba.base_core.kt.ext

import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.KProperty

/**
 * Delegates.notNull() for an extension property: each receiver keeps its own value, for as long
 * as the receiver lives. Reading before a value is set throws IllegalStateException.
 */
class NotNullPerReceiverVar<T : Any> {

    private val values = Collections.synchronizedMap(WeakHashMap<Any, T>())

    operator fun getValue(thisRef: Any, property: KProperty<*>): T =
            values[thisRef] ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        values[thisRef] = value
    }
}
