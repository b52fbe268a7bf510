package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.google.gson.reflect.TypeToken

/**
 * 读取用户参与过的活动缓存时使用的类型
 * @see TopicSpecial
 */
internal object TopicSpecialTypeToken : TypeToken<BaseModle<List<TopicSpecial>?>?>()
