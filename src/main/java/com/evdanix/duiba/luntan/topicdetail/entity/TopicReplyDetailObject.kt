package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * 单条回复的详情（reply/g-r-d），用于复制回复内容
 */
class TopicReplyDetailObject(var content: String? = null)
