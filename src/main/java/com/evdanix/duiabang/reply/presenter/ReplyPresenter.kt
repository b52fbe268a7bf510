/*
 * Connects reply screens to data: deletions go through ReplyModel, and the user's reply list loads
 * through TopicListApi. Every callback forwards results to the optional ReplyView, so a presenter
 * without a view still sends requests but reports nothing. Failures map httpApiFailureCause to one
 * of three placeholder calls: no data, wrong state or no network. Any other cause gets no
 * placeholder.
 */
package com.evdanix.duiabang.reply.presenter

import android.content.Context
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiabang.reply.model.ReplyModel
import com.evdanix.duiba.luntan.reply.view.ReplyMarker
import com.evdanix.duiba.luntan.reply.view.ReplyView
import com.evdanix.duiba.luntan.topiclist.api.TopicListApi
import com.evdanix.duiba.luntan.topiclist.api.TopicListApiImpl
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.disposables.Disposable

/**
 * The model can be injected and defaults to a new ReplyModel; view and replyDetailView default to
 * null.
 */
class ReplyPresenter(context: Context, view: ReplyView? = null,replyDetailView: ReplyMarker? = null,replymodel: ReplyModel = ReplyModel()){
    private val replyModel: ReplyModel
    /**
     * Readable from outside, but only the constructor assigns it.
     */
    var view: ReplyView?
        private set
    private var replyDetailView: ReplyMarker?
    private var context: Context

    init {
        this.context = context
        this.view = view
        this.replyDetailView = replyDetailView
        this.replyModel = replymodel
    }
    private var topicListModel: TopicListApi? = TopicListApiImpl()

    /**
     * 删除回复
     */
    fun deleteReply(replyId:Int, topicId:Int, suId:Int, rxFragment: RxFragment) {

        // The server receives suId as the reply id, while replyId is used only to tell the view
        // which entry to remove on success.
        replyModel.deleteReply(topicId,suId, rxFragment,object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onSuccess(baseModule: BaseModleNoinfo) {
                view?.deleteReply(replyId)
            }

            // The disposable is not kept here; cancellation relies on the lifecycle binding
            // applied in ReplyModel.
            override fun onSubscribe(p0: Disposable) {
            }

            // If the cause is none of the three handled states, the user gets no feedback for the
            // failed deletion.
            override fun onFailure(noinfo: BaseModleNoinfo?, e: Throwable) {
                val state = e.httpApiFailureCause
                if (state == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                    view?.showNoDataPlaceholder(e)
                } else if (state == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                    view?.showWrongStatePlaceholder(e)
                } else if (state == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    view?.showNoNetPlaceholder(e)
                }
            }

            override fun onComplete() {
            }
        })
    }
    fun deleteAllReply( topicId:Int, context: RxFragment) {

        replyModel.deleteAllReply(topicId, context,object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onSuccess(baseModule: BaseModleNoinfo) {
                view?.deleteAllReplySuccess()
            }

            override fun onSubscribe(p0: Disposable) {
            }

            override fun onFailure(noinfo: BaseModleNoinfo?, e: Throwable) {
                // deleteAllReplyFailure is called on every failure, before the cause check, so the
                // view is told even when no placeholder follows.
                view?.deleteAllReplyFailure()
                val state = e.httpApiFailureCause
                if (state == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                    view?.showNoDataPlaceholder(e)
                } else if (state == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                    view?.showWrongStatePlaceholder(e)
                } else if (state == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    view?.showNoNetPlaceholder(e)
                }
            }

            override fun onComplete() {
            }
        })
    }
    /**
     * 我的回复
     *
     * @param p
     * @param pageSize
     */
    fun loadMyReplyList(type:Int,minId: Long, maxId: Long, p: Int, pageSize: Int) {
        // type is not sent to the API; it is only passed back to getMyReplyList with the result.
        topicListModel?.loadMyReplyList1(minId, maxId, p, pageSize, object : OnHttpResponseListenner2<List<TopicGeneralRelyMe>> {
            override fun onSubscribe(disposable: Disposable) {
                // The disposable goes to the view, which keeps it so the request can be disposed
                // later.
                view?.showLodding()
                view?.addRetrofitDisposable(disposable)
            }

            override fun onFailure(tempTopicRelyMes: List<TopicGeneralRelyMe>?, e: Throwable) {
                view?.dismissLodding()
                // If the failure still carries a non-empty list, that list is delivered and no
                // placeholder appears. Otherwise null is delivered first, then the placeholder for
                // the cause, for example no network when the state is FAILURE_CAUSE_NO_NET.
                if(tempTopicRelyMes!=null && tempTopicRelyMes.isNotEmpty()){
                    view?.getMyReplyList(type,tempTopicRelyMes)
                }else{
                    view?.getMyReplyList(type,null)
                    val state = e.httpApiFailureCause
                    if (state == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                        view?.showNoDataPlaceholder(e)
                    } else if (state == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                        view?.showWrongStatePlaceholder(e)
                    } else if (state == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                        view?.showNoNetPlaceholder(e)
                    }
                }
            }

            override fun onSuccsess(tempTopicRelyMes: List<TopicGeneralRelyMe>?) {
                view?.dismissLodding()
                // Success requires a non-null list; the !! throws if the listener passes null.
                view?.getMyReplyList(type,tempTopicRelyMes!!)
            }
        })
    }
}
