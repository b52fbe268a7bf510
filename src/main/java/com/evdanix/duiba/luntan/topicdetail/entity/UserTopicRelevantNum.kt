package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * All counts are non-null with no defaults, so every value must be supplied.
 */
data class UserTopicRelevantNum(
    val mon: Int,//用户参加讨论数
    val topicNum: Int,//发的帖子数
    val replyNum: Int,//回复数
    val shareTopicNum: Int, //分享帖子数
    val shareReplyNum: Int, //分享回复数
    val collectNum: Int, //帖子收藏
    val collectShareNum: Int//分享收藏
)
