/*
 * Reads forum feature switches and limits from the online config service on every call, with fixed
 * fallbacks when a key is missing.
 */
package com.evdanix.duiba.luntan.forumhome.config

import android.content.Context
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.library.util.StringUtils
import com.evdanix.onlineconfig.api.OnlineConfigManager

object ForumConfig {

    /**
     * Enabled only when the value is exactly the lowercase string "true"; null, "True" or "1" all
     * give false.
     */
    fun isQiuZhuEnabled(context: Context): Boolean {
        val sQIUZHUTIP = OnlineConfigManager.getInstance().getValue(context,
                "isHasQiuZhu")
        if (sQIUZHUTIP != null) {
            when (sQIUZHUTIP) {
                "true" -> return true
            }
        }
        return false
    }


    //是否显示电台
    fun isDianTaiEnabled(context: Context): Boolean {
        val isDianTai = OnlineConfigManager.getInstance().getValue(context,
                "isHasDianTai") ?: return false
        when (isDianTai) {
            "true" -> return true
        }
        return false
    }


    //帖子照片最大值
    fun getTopicPicSize(context: Context): Int {
        // Falls back to 800 when the value is null or empty; otherwise the text is converted to an
        // Int.
        val res = OnlineConfigManager.getInstance().getValue(context,
                "topicPicSize")
        return if (StringUtils.isEmpty(res)) 800 else res.toIntNoException()
    }
}
