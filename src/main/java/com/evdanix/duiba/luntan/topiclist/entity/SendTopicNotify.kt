package com.evdanix.duiba.luntan.topiclist.entity

/**
 * 发帖成功的通知：编辑页收到后关闭
 */
class SendTopicNotify
