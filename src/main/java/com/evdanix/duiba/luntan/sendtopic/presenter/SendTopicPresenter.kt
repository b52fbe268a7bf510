/*
 * Connects the topic-posting screen to the network. It loads the category list, sends a new topic,
 * and sends replies to a topic or to a reply, showing a loading indicator before each request and
 * reporting the outcome through SendCateView. Category and topic requests go through SendTopicApi
 * using the activity given to the constructor. Replies go through a TopicDetailApiImpl created on
 * each call. Every success and failure handler hides the indicator itself, and onComplete hides it
 * again.
 */
package com.evdanix.duiba.luntan.sendtopic.presenter

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.sendtopic.model.SendTopicApi
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.ui.SendCateView
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable
import java.io.File

class SendTopicPresenter{
    private var api : SendTopicApi? = null
    private var context : RxAppCompatActivity? = null
    private var view : SendCateView? = null
    private  var topicCates = ArrayList<TopicCates>()
    private var picPaths :ArrayList<String>? = ArrayList()

    /**
     * The activity is stored so every SendTopicApi request can be bound to its lifecycle. The
     * context!! calls below rely on it being set here.
     */
    constructor(view: SendCateView,context : RxAppCompatActivity){
        this.view = view
        this.api = SendTopicApi()
        this.context = context
    }


    fun loadTopicCates(){
        view?.showLodding()
        // The observer forwards onSuccess and onFailure to handleSuccess and handleFailure, so
        // those methods hold the screen updates for this request.
        api?.getTopicCates(context!!,object :ApiObserver<BaseModle<List<TopicCates>>>(false){
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(model: BaseModle<List<TopicCates>>) {
                handleSuccess(model)
            }

            override fun onFailure(modle: BaseModle<List<TopicCates>>?, throwable: Throwable) {
                handleFailure(modle,throwable)
            }

            override fun onComplete() {
                view?.dismissLodding()
            }
        })
    }

    /**
     * Requires a non-null resInfo, since the !! throws a NullPointerException when the response
     * carries none.
     */
    fun handleSuccess(model: BaseModle<List<TopicCates>>){
        view?.SuccessCate(model.resInfo!!)
        view?.dismissLodding()
    }

    fun handleFailure(modle: BaseModle<List<TopicCates>>?, throwable: Throwable){
        view?.FailGetCate()
        view?.dismissLodding()
    }


    /**
     * The arguments pass straight through to SendTopicApi.sendTopic. It picks the endpoint from
     * whether audio is null and whether picPathList is empty, so an empty list with a null audio
     * posts text only.
     */
    fun sendTopic(cateId: Int,title : String,content : String, audioSize : Long, picPathList : ArrayList<File>, audio: File?, topicType : Int){
        view?.showLodding()
        api?.sendTopic(context!!,object: ApiObserver<BaseModle<String>>(true){
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(model: BaseModle<String>) {
                handleSendSuccess(model)
            }

            override fun onFailure(model: BaseModle<String>?, e: Throwable) {
                handleSendFailure(model,e)
            }

            override fun onComplete() {
                view?.dismissLodding()
            }
        },cateId,title,content,audioSize,picPathList,audio,topicType)
    }

    fun handleSendSuccess(model: BaseModle<String>){
        view?.SuccessSendTopic()
        view?.dismissLodding()
    }

    fun handleSendFailure(model: BaseModle<String>?,throwable: Throwable){
        view?.FailSendTopic()
        view?.dismissLodding()
    }


    /**
     * Replies bind to the activity passed in rather than the stored one. They report through the
     * same SuccessSendTopic and FailSendTopic calls as posting a topic, so the view cannot tell
     * the two apart.
     */
    fun replyTopic(anonymous: Boolean, topicId: Long, userId: Long, cateId: Int, groupId: Long, content: String, topicType: Int, replyType: Int, parentId: Long, audioSize: Long, imageRequestBodyFileList: ArrayList<File>, path: String?, rxAppCompatActivity: RxAppCompatActivity) {
        view?.showLodding()
        val topicDetailApi: TopicDetailApi = TopicDetailApiImpl()
        // parentId 为 -1 时回复话题本身，否则回复某条回复
        if (parentId == -1L) {
            // The topic-level reply takes no replyType or parentId. Only topicId, cateId, groupId
            // and the content fields identify where it goes.
            topicDetailApi.replyTopic(anonymous, topicId, userId, cateId, groupId, content, topicType, audioSize, imageRequestBodyFileList, path, rxAppCompatActivity, object : OnHttpResponseListenner<Any?> {
                override fun onSuccsess(`object`: Any?) {
                    view?.SuccessSendTopic()
                    view?.dismissLodding()
                }

                override fun onFailure(`object`: Any?, throwable: Throwable) {
                    view?.FailSendTopic()
                    view?.dismissLodding()
                }
            })
        } else {
            // Any other parentId, for example 42, replies to that specific reply, and replyType is
            // sent along with it.
            topicDetailApi.replyComment(anonymous, topicId, userId, cateId, groupId, content, topicType, replyType, parentId, audioSize, imageRequestBodyFileList, path, rxAppCompatActivity, object : OnHttpResponseListenner<Any?> {
                override fun onSuccsess(`object`: Any?) {
                    view?.SuccessSendTopic()
                    view?.dismissLodding()
                }

                override fun onFailure(`object`: Any?, throwable: Throwable) {
                    view?.FailSendTopic()
                    view?.dismissLodding()
                }
            })
        }
    }

}
