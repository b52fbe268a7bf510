package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * 点赞后的返回：最新点赞数
 */
class PraiseTopicResInfo(var upNum: Int = 0)
