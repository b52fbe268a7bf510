package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.google.gson.reflect.TypeToken

/**
 * 描述：TypeToken类
 */
class SpecialTypeToken : TypeToken<BaseModle<List<TopicSpecial>>>()
