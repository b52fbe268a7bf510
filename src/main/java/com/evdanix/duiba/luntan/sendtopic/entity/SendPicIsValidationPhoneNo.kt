package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * 发图片前是否需要验证手机号（duiba/g-gp）
 */
class SendPicIsValidationPhoneNo(var validateMobile: Int? = null)
