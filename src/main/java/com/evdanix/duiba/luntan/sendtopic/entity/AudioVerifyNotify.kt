package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * 发图前的手机验证结果：isVerifySuccess 为 true 时可继续选图
 */
class AudioVerifyNotify(val isVerifySuccess: Boolean)
