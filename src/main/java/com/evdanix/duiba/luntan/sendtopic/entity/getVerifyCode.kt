package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * /phone/sendVerifyCode 的返回（调用方只看是否成功）
 */
class getVerifyCode
