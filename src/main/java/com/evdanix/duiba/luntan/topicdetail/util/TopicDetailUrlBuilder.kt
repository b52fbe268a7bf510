/*
 * Builds the detail page's query string in a fixed field order. Only the password and the device
 * id are URL-encoded as UTF-8; the other fields are numbers written as they are.
 */
package com.evdanix.duiba.luntan.topicdetail.util

import java.net.URLEncoder

/**
 * 免登录详情页的查询串：用户、设备、页面类型（37 普通帖 / 36 专题帖）、帖子与分组
 */
object TopicDetailUrlBuilder {
    fun buildUrl(uid: Int, password: String, userType: Int, deviceId: String, pageType: Int, topicId: Long, gid: Int): String {
        return "userId=" + uid +
                "&password=" + URLEncoder.encode(password, "UTF-8") +
                "&userType=" + userType +
                "&sig=" + URLEncoder.encode(deviceId, "UTF-8") +
                "&type=" + pageType +
                "&tid=" + topicId +
                "&gid=" + gid
    }
}
