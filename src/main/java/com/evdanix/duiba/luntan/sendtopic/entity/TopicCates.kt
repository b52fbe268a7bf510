package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * 发帖可选的分类（cate/g-cates）
 */
class TopicCates(var id: Int = 0, var cateName: String? = null, var type: Int = 0, var isSelect: Boolean = false)
