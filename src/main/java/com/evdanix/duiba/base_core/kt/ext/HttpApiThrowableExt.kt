package com.evdanix.duiba.base_core.kt.ext

import com.evdanix.duiba.base_core.http.BaseModleNoinfo

import kotlin.properties.Delegates

/**
 * Reading any of these before a value is set throws IllegalStateException.
 */
var Throwable.baseModleNoInfo : BaseModleNoinfo by Delegates.notNull()

var Throwable.httpApiFailureCause: String by Delegates.notNull()

var Throwable.index: Int by Delegates.notNull()
