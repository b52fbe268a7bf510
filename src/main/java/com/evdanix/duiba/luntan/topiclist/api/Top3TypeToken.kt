/*
 * Carries the wrapped TopicGeneralTop3 list type so Gson can deserialize that response.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.google.gson.reflect.TypeToken

class Top3TypeToken :TypeToken<BaseModle<List<TopicGeneralTop3>>>()
