package com.evdanix.duiba.base_core.kt.ext

import com.evdanix.duiba.base_core.http.BaseModleNoinfo

/**
 * Each error keeps its own values. Reading any of these before a value is set throws
 * IllegalStateException.
 */
var Throwable.baseModleNoInfo : BaseModleNoinfo by NotNullPerReceiverVar()

var Throwable.httpApiFailureCause: String by NotNullPerReceiverVar()

var Throwable.index: Int by NotNullPerReceiverVar()
