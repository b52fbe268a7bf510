package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * /users/getUserInfo 的返回：mobileConfirm 为 1 表示手机号已验证
 */
class getUserInfo(var mobileConfirm: Int = 0)
