/*
 * Stand-in for Anko commons' startActivity (org.jetbrains.anko), which is not served: starts
 * activity T with the pairs as intent extras.
 */
@file:JvmName("ContextUtilsKt")
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

inline fun <reified T : android.app.Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(bundleOf(*params))
    startActivity(intent)
}
