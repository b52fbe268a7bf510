/*
 * Declares the gift-giving calls: listing gifts, reading a user's point balance and sending a
 * gift, each reporting its result asynchronously through an OnHttpResponseListenner2.
 */
package com.evdanix.duiba.luntan.giftgiving.model

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral

/**
 * 礼物打赏：可送的礼物、积分余额、送出礼物
 */
interface GiftGivingModel {
    fun getGiftList(uid: Int, type: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<GoodsDetail>>)

    fun getUserIntegral(uid: Int, listener: OnHttpResponseListenner2<UserIntegral>)

    /**
     * 成功时回调送出后剩余的积分
     */
    fun giveGift(uid: Int, targetUserId: Long, goodsId: Long, listener: OnHttpResponseListenner2<Int>)
}
