package com.evdanix.duiba.luntan.topiclist.entity

/**
 * 帖子详情等页面里发生变化后通知列表更新对应行的事件
 */
class EventBusZanSuccess(val newUpNum: Int, val topicId: Long)

class EventBusViewSuccess(val newViewNum: Int, val topicId: Long)

class EventBusJoinHuoDongSuccess(val newHuoDongJoinNum: Int, val topicId: Long)

class EventBusCancelCollectSuccess(val topicId: Long)

class EventBusReplySuccess(val topicId: Long)

class EventBusDianTaiLessonedSuccess(val dianTaiVideoLessonNum: Int, val topicId: Long)
