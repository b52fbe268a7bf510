package com.evdanix.duiba.luntan.giftgiving.entity

/**
 * 可赠送的礼物（goods/g-list）
 */
class GoodsDetail(var id: Long = 0, var money: Int = 0, var imgUrl: String? = null, var goodsName: String? = null)
