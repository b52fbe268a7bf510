package com.evdanix.duiba.base_core.global.config

import kotlin.properties.Delegates

/**
 *
 * 类描述:XN相关helper
 *
 */
public object XnHelper {
    /**
     * XN的ID
     */
    var XNID by Delegates.notNull<String>()

}
