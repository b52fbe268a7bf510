/*
 * Sends the delete-topic request for a post id and totalpage on the IO scheduler and delivers the
 * result to the given observer on the Android main thread, tied to the activity's lifecycle.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.model

import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.api.ApiProvider
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostModel {

    fun requestMyPosts(id: Long,
                          totalpage: Long,
                          context: RxAppCompatActivity,
                          subscriber: Observer<BaseModleNoinfo>) {
        // Because of bindToLifecycle, the subscription ends with the activity's lifecycle.
        ApiProvider.topicApi()
                .deleteTopic(id, totalpage)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .compose(context.bindToLifecycle<BaseModleNoinfo>())
                     .subscribe(subscriber)

    }

}
