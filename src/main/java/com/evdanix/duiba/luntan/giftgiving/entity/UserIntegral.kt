package com.evdanix.duiba.luntan.giftgiving.entity

/**
 * 用户积分余额（user/g-u）
 */
class UserIntegral(var money: Int = 0)
