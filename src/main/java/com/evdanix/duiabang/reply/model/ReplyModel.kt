/*
 * Sends reply-deletion requests through the topic API as Rx streams. Each call runs the request on
 * the io scheduler, delivers results on the Android main thread, and binds to the given fragment's
 * lifecycle, so the observer stops receiving events once that lifecycle ends.
 */
package com.evdanix.duiabang.reply.model

import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.api.ApiProvider
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReplyModel {

    /**
     * Parameter order is topicId then replyId, while the presenter calls it with its suId argument
     * in the replyId position.
     */
    fun deleteReply(topicId:Int, replyId:Int, rxFragment: RxFragment, subscriber: Observer<BaseModleNoinfo>) {
        ApiProvider.topicApi()
                .deleteReplySms(topicId,replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxFragment.bindToLifecycle<BaseModleNoinfo>())
                .subscribe(subscriber)

    }
    fun deleteAllReply(topicId:Int, context: RxFragment, subscriber: Observer<BaseModleNoinfo>) {
        ApiProvider.topicApi()
            .deleteAllReplySms(topicId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(context.bindToLifecycle<BaseModleNoinfo>())
            .subscribe(subscriber)

    }
}
