/*
 * Each emission posts a SelectPic with an empty picture list and showVerify 3, while subscription,
 * error and completion are ignored.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

/**
 * desc   : 关闭验证框时发送 showVerify 为 3 的 SelectPic 事件
 */
class VerifyPassObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: Any) {
        val p = SelectPic(ArrayList())
        p.showVerify = 3
        EventBus.getDefault().post(p)
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
