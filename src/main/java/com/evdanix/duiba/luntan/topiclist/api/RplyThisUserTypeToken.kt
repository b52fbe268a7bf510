/*
 * Captures BaseModle<List<TopicGeneralRelyMe>> for Gson at runtime, because erasure drops list
 * element types; TopicRplyThisUserObserver uses it.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.google.gson.reflect.TypeToken

class RplyThisUserTypeToken : TypeToken<BaseModle<List<TopicGeneralRelyMe>>>()
