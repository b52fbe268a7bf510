/*
 * Captures BaseModle<List<TopicGeneral>> for Gson at runtime; TopicQiuZhuObserver passes it to its
 * cache read.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.google.gson.reflect.TypeToken

class QiuZhuTypeToken : TypeToken<BaseModle<List<TopicGeneral>>>()
