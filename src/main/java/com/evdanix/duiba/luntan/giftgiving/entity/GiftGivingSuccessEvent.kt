package com.evdanix.duiba.luntan.giftgiving.entity

/**
 * 打赏成功：个人页等据此刷新所收礼物
 */
class GiftGivingSuccessEvent
