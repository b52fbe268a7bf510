/*
 * Connects a PostView to two network paths: deleting a post through PostModel, and loading the
 * user's post list through TopicListApi. Both paths report progress to the view, register their
 * Disposable with it and, on failure, pick one of three placeholders from the throwable's
 * httpApiFailureCause. A successful delete tells the view which row to drop. Loaded or failed list
 * data is handed back to the view together with the requestType, so the view can tell a refresh
 * from other loads.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.presenter

import android.content.Context
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.luntan.topiclist.api.TopicListApi
import com.evdanix.duiba.luntan.topiclist.api.TopicListApiImpl
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import com.evdanix.duiba.luntan.topiclist.ui.post.model.PostModel
import com.evdanix.duiba.luntan.topiclist.ui.post.view.PostView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable

/**
 * The unchecked casts are in loadMyPosts, where the listener's Any? result is cast to
 * List<TopicGeneral>?.
 */
@Suppress("UNCHECKED_CAST")
class PostPresenter(
        private val context: Context,
        val postView: PostView,
        private val postModel: PostModel=PostModel()
) {

    /**
     * Set in init, so it is not null after construction, though calls still go through the
     * safe-call operator.
     */
    private var topicListApi: TopicListApi? = null

    init {

        topicListApi = TopicListApiImpl()
    }

    /**
     * 删除个人贴
     */
    fun deletePost(position: Int, id: Long, totalpage: Long, context: RxAppCompatActivity) {

        // The activity argument shadows the constructor's context and is used only for lifecycle
        // binding of the delete request.
        postModel.requestMyPosts(id,totalpage,context,object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onFailure(o: BaseModleNoinfo?, e: Throwable) {
                onDeleteFailure(o, e)
            }

            override fun onSuccess(baseModleNoinfo: BaseModleNoinfo) {
                onDeleteSuccess(baseModleNoinfo)
            }

            // Loading is dismissed in the success and failure handlers, so there is nothing to do
            // on completion.
            override fun onComplete() {

            }

            fun onDeleteSuccess(baseModule: BaseModleNoinfo) {
                postView.dismissLodding()
                postView.deleteMyPost(position)
            }

            // Loading is shown before the request runs, which is why both the success and failure
            // paths dismiss it.
            override fun onSubscribe(d: Disposable) {
                postView.showLodding()
                postView.addRetrofitDisposable(d);
            }

            fun onDeleteFailure(data: BaseModleNoinfo?, throws: Throwable) {
                postView.dismissLodding()
                val httpApiFailureCause = throws.httpApiFailureCause
                // A failure cause other than these three only dismisses loading and changes no
                // placeholder.
                if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                    postView.showNoDataPlaceholder(throws)
                } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                    postView.showWrongStatePlaceholder(throws)
                } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    postView.showNoNetPlaceholder(throws)
                }
            }
        })

    }

    /**
     * 获取个人贴列表数据
     */
    fun loadMyPosts(requestType: Int, id: Long, totalpage: Long, offset: Int, limit: Int) {
            // The same id is passed as both of the first two arguments; offset and limit select
            // the page of posts.
            topicListApi?.getMyTopicList(id, id, totalpage, offset, limit, object : OnHttpResponseListenner2<Any?> {
                override fun onFailure(o: Any?, e: Throwable) {
                    onLoadFailure(o as List<TopicGeneral>?, e)
                }

                override fun onSuccsess(o: Any?) {
                    onLoadSuccess(o as List<TopicGeneral>?)
                }

                override fun onSubscribe(subscription: Disposable) {
                    // Only refresh requests show the pull-down indicator and register their
                    // Disposable with the view; other request types subscribe without being
                    // registered.
                    if (requestType == PostFragment.getRefresh()) {
                        postView!!.showPullDownRefresh()
                        postView.addRetrofitDisposable(subscription);
                    }
                }

                fun onLoadSuccess(data: List<TopicGeneral>?) {
                    // The refresh indicator is finished for every requestType, even when this
                    // request never showed it.
                    postView!!.finishPullDownRefresh()
                    postView.getMyPostList(requestType, data)
                }

                fun onLoadFailure(data: List<TopicGeneral>?, throws: Throwable) {
                    postView!!.finishPullDownRefresh()
                    val httpApiFailureCause = throws.httpApiFailureCause
                    if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                        // 暂时没有数据
                        postView!!.showNoDataPlaceholder(throws)
                    } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                        postView!!.showWrongStatePlaceholder(throws)
                    } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                        // 网络不可用
                        postView!!.showNoNetPlaceholder(throws)
                    }
                    // After any placeholder, the view still gets the list call with the failure's
                    // data, which may be null, and the same requestType.
                    postView?.getMyPostList(requestType, data)
                }

            })
    }

}
