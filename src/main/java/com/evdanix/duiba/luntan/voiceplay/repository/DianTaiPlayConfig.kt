/*
 * Reads feature switches for the radio play UI from the application's manifest meta-data, fetched
 * fresh through PackageManager on each call. Each switch falls back to its default when the Bundle
 * or the key is absent.
 */
package com.evdanix.duiba.luntan.voiceplay.repository

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.tencent.mars.xlog.Log

class DianTaiPlayConfig{

    /**
     * 是否显示电台播放页面跳转至话题详情页面的按钮
     */
    fun isJumpToTopicDetailActivity(context: Context): Boolean {
        /// 获取对应app下的Application类中的meta-data
        val metaDatas: Bundle? = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
        Log.d("DianTaiPlayConfig", "metaDatas =  $metaDatas")
        // Defaults to false, so the topic-detail button stays hidden unless the manifest sets this
        // key to true.
        return metaDatas?.getBoolean("lunTanNeadDianTaiPlayActivityJumpToTopicDetailActivityBt", false) ?: false
    }

    /**
     * 是否对外展示 论坛首页的底部电台播放条浮窗 功能
     */
    fun isForumHomeFloatingWindowEnabled(context: Context): Boolean {
        /// 获取对应app下的Application类中的meta-data
        val metaDatas: Bundle? = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
        Log.d("DianTaiPlayConfig", "metaDatas =  $metaDatas")
        // Defaults to true, so the floating bar is allowed unless the manifest sets this key to
        // false.
        return metaDatas?.getBoolean("lunTanNeadForumHomePageDianTaiPlayFloatingWindow", true) ?: true
    }
}
