/*
 * Gives Gson the full generic type BaseModle<List<TopicGeneral>>, which TopicQiuZhuFixedObserver
 * passes to its cache read.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.google.gson.reflect.TypeToken

class QiuZhuFixedTypeToken : TypeToken<BaseModle<List<TopicGeneral>>>()
