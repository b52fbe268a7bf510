/*
 * Drives a topic-detail screen: it loads the topic's details and handles praise, collect or
 * uncollect, and joinHuodong requests. Every request takes its parameters from the view at call
 * time: UserHelper.USERID, view.topicId and view.superActivity. For most requests,
 * view.getIsSpecialTopic(view.topicTypeName) chooses between a special and a general endpoint on
 * the TopicDetailApi model. Detail callbacks turn the response into a TopicDetailAllContent of
 * strings and hand it to an OnCompleteListenner, or null on failure. Each action removes its
 * widget's click listener before sending and puts back a throttled listener on both success and
 * failure, so repeat taps are blocked while a request is in flight.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailView
import com.evdanix.duiba.luntan.topicdetail.view.ext.reLoadWapPage2
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusZanSuccess
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class TopicDetailPresenter(view: TopicDetailView){


   fun getView(): TopicDetailView {
        return view
    }

    /**
     * The view supplies every request parameter, the Context for toasts and network checks, and
     * the widgets whose listeners are swapped. It is read on each call, so values that change on
     * the view are picked up by the next request.
     */
    private val view:TopicDetailView = view
    /**
     * Only assigned here. Every call goes through ?., so if the model were null the request would
     * be skipped and no callback or listener would run.
     */
    private var model:TopicDetailApi? = TopicDetailApiImpl()

    /**
     * Always uses the special endpoint whatever the topic type. loadTopicDetail is the method that
     * chooses between the two endpoints.
     */
    fun loadSpecialDetail(listenner: OnCompleteListenner<TopicDetailAllContent>?){

        model?.getTopicSpecialDetail(UserHelper.USERID, view.topicId,view.superActivity,SpecialDetailCallback(listenner))

    }
    /**
     * The unchecked cast to TopicSpecialDetail? lets a null response through, but any object of
     * another type throws ClassCastException inside onSuccsess.
     */
    class SpecialDetailCallback(listenner_: OnCompleteListenner<TopicDetailAllContent>?) : OnHttpResponseListenner<Any>{
        private val listenner : OnCompleteListenner<TopicDetailAllContent>? = listenner_

        override fun onSuccsess(response: Any?) {
            toContent(response as TopicSpecialDetail?)
        }

        override fun onFailure(response: Any?, throwable: Throwable) {
            handleError(response as TopicSpecialDetail?,throwable)
        }

        /**
         * Each field is turned into a string. For example, upNum 12 becomes "12" and isPraise true
         * becomes "true". If the response is null, each field instead holds the text "null",
         * because "" + null and null.toString() both produce that text. This is the only mapping
         * that sets isJoin.
         */
        fun toContent(response: TopicSpecialDetail?) {
            val topicDetail = TopicDetailAllContent()
            topicDetail.topicCreator = "" + response?.creator
            topicDetail.isJoin = response?.isJoin.toString() + ""
            topicDetail.upNum = response?.upNum.toString() + ""
            topicDetail.isPraise = response?.isPraise.toString() + ""
            topicDetail.isCollect = response?.isCollect.toString() + ""
            topicDetail.title = response?.title.toString() + ""
            topicDetail.replyNum = response?.replyNum.toString() + ""
            topicDetail.viewNum = response?.viewNum.toString() + ""
            topicDetail.replyStatus = response?.replyStatus.toString() + ""
            topicDetail.topicContent = response?.content.toString() + ""

            listenner?.onComplete(topicDetail)
        }

        /**
         * Both the response and the throwable are dropped. The listener receives null, so callers
         * must treat null content as a failed load.
         */
        fun handleError(response: TopicSpecialDetail?, throwable: Throwable) {
            listenner?.onComplete(null)
        }
    }




    /**
     * Special topics go through loadSpecialDetail. Other topics use the general endpoint with
     * GeneralDetailViewCallback, which maps viewNum and replyStatus from the response.
     */
    fun loadTopicDetail(listenner: OnCompleteListenner<TopicDetailAllContent>?) {

        if(view.getIsSpecialTopic(view.topicTypeName)){
            loadSpecialDetail(listenner)
        }else{
            model?.getTopicGeneralDetail(UserHelper.USERID, view.topicId,view.superActivity,GeneralDetailViewCallback(listenner))
        }

    }
    /**
     * Maps the same fields as SpecialDetailCallback except isJoin, which keeps whatever default
     * TopicDetailAllContent gives it.
     */
    class GeneralDetailViewCallback(listenner_: OnCompleteListenner<TopicDetailAllContent>?) : OnHttpResponseListenner<Any>{
        private val listenner : OnCompleteListenner<TopicDetailAllContent>? = listenner_
        override fun onSuccsess(response: Any?) {
            toContent(response as TopicGeneralDetail?)
        }

        override fun onFailure(response: Any?, throwable: Throwable) {
            handleError(response as TopicGeneralDetail?,throwable)
        }

        fun toContent(response: TopicGeneralDetail?) {
            val topicDetail = TopicDetailAllContent()
            topicDetail.topicCreator = "" + response?.creator
            topicDetail.upNum = response?.upNum.toString() + ""
            topicDetail.isPraise = response?.isPraise.toString() + ""
            topicDetail.isCollect = response?.isCollect.toString() + ""
            topicDetail.title = response?.title.toString() + ""
            topicDetail.replyNum = response?.replyNum.toString() + ""
            topicDetail.viewNum = response?.viewNum.toString() + ""
            topicDetail.replyStatus = response?.replyStatus.toString() + ""
            topicDetail.topicContent = response?.content.toString() + ""
            listenner?.onComplete(topicDetail)
        }

        fun handleError(response: TopicGeneralDetail?, throwable: Throwable) {
            listenner?.onComplete(null)
        }
    }


    /**
     * Calls the same general endpoint as the non-special branch of loadTopicDetail, but with
     * GeneralDetailCallback, so the resulting content differs.
     */
    fun loadGeneralDetail(listenner: OnCompleteListenner<TopicDetailAllContent>?){

        model?.getTopicGeneralDetail(UserHelper.USERID, view.topicId,view.superActivity,GeneralDetailCallback(listenner))



    }

    class GeneralDetailCallback(listenner_: OnCompleteListenner<TopicDetailAllContent>?) : OnHttpResponseListenner<Any>{
        private val listenner : OnCompleteListenner<TopicDetailAllContent>? = listenner_
        override fun onSuccsess(response: Any?) {
            toContent(response as TopicGeneralDetail?)
        }

        override fun onFailure(response: Any?, throwable: Throwable) {
            handleError(response as TopicGeneralDetail?,throwable)
        }

         /**
          * Unlike GeneralDetailViewCallback, this mapping never sets viewNum and ignores the
          * response's replyStatus, writing "1" in all cases.
          */
         fun toContent(response: TopicGeneralDetail?) {
             val topicDetail = TopicDetailAllContent()
                topicDetail.topicCreator = "" + response?.creator
             topicDetail.upNum = response?.upNum.toString() + ""
             topicDetail.isPraise = response?.isPraise.toString() + ""
             topicDetail.isCollect = response?.isCollect.toString() + ""
             topicDetail.title = response?.title.toString() + ""
             topicDetail.replyNum = response?.replyNum.toString() + ""
             topicDetail.replyStatus = "1"
             topicDetail.topicContent = response?.content.toString() + ""
                listenner?.onComplete(topicDetail)
        }


        /**
         * Failure is reported like the other detail callbacks. The listener receives null, so callers of
         * loadGeneralDetail must handle a null content.
         */
        fun  handleError(response: TopicGeneralDetail?,throwable: Throwable){
                listenner?.onComplete(null)

        }
    }





    /**
     * upNum is the count the caller currently shows. It is used only when the server returns no
     * new count. An already-praised topic or a missing network ends the call with a toast before
     * the listener is touched, so the button stays clickable in those cases.
     */
    fun praiseTopic(isPraise: Boolean, upNum: Int) {

        if (isPraise) {
            view.showToast(view.mContext.getString(R.string.lt_list_click_zan_already_zan))
            return
        }

        if (!NetworkUtil.isNetworkAvailable(view.mContext)) {
            ToastUtils.show(view.mContext, R.string.net_error)
            return
        }
        // From here the praise layout has no click listener. Only the success or failure callback
        // restores it, so a request that never calls back leaves the button unresponsive.
        view._lt_activity_topic_detail_praise_layout.setOnClickListener(null)

        if (view.getIsSpecialTopic(view.topicTypeName)) {
            // The special and general praise callbacks behave the same. The special one only logs
            // an extra line before posting the event.
            model?.praiseSpecialTopic(UserHelper.USERID, view.topicId,view.superActivity,object  : OnHttpResponseListenner2<Any>{
                // The Disposable is not stored, and no other member of this class refers to it.
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccsess(response: Any?) {
                    praiseSuccess(response as PraiseTopicResInfo?)
                }

                override fun onFailure(response: Any?, throwable: Throwable) {
                    praiseFailure(response as PraiseTopicResInfo?,throwable)
                }

                fun praiseSuccess(response: PraiseTopicResInfo?) {

                    Log.e("TopicDetailPrecenter", "praiseTopicSpecial onSuccsess 新点赞数 = " + response?.upNum)
                    //获取接口返回的新的点赞数,如果没获取到,就使内部的点赞数+1
                    val newZanNum = if (response != null) response.upNum else upNum + 1
                    // Example: a server upNum of 8 gives 8. A null response with a local upNum of
                    // 7 gives 8. The same number goes to both view updates and to the event.
                    view.clickZanSuccess(newZanNum)
                    view.updataZanState(true, newZanNum)
                    view.showToast(view.mContext.getString(R.string.lt_list_click_zan_success))


                    // Subscribers get the new count together with the topic id, so they can match
                    // it to their own copy of this topic. The event is posted before the click
                    // listener is restored.
                    EventBus.getDefault().post(EventBusZanSuccess(newZanNum, view.topicId))
                    Log.e("TopicDetailPrecenter", "praiseTopic onSuccsess 新点赞数 = $newZanNum")
                    // The listener restored is view.viewClickLister wrapped by ViewClickUtil's
                    // throttling, not the one that was removed.
                    ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_praise_layout,view.viewClickLister)
                }

                fun praiseFailure(response: PraiseTopicResInfo?, throwable: Throwable) {
                   view.showToast(view.mContext.getString(R.string.lt_list_click_zan_fail))
                    ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_praise_layout,view.viewClickLister)
                }
            })
            }else{
            // General-topic praise, using the same fallback count and the same event as the
            // special branch.
            model?.praiseTopic(UserHelper.USERID, view.topicId,view.superActivity,object : OnHttpResponseListenner2<Any>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccsess(response: Any?) {
                    praiseSuccess(response as PraiseTopicResInfo?)
                }

                override fun onFailure(response: Any?, throwable: Throwable) {
                    praiseFailure(response as PraiseTopicResInfo?,throwable)
                }



                fun praiseSuccess(response: PraiseTopicResInfo?) {

                    Log.e("TopicDetailPrecenter", "praiseTopic onSuccsess 新点赞数 = " + response?.upNum)
                    //获取接口返回的新的点赞数,如果没获取到,就使内部的点赞数+1
                    val newZanNum = if (response != null) response.upNum else upNum + 1
                    view.clickZanSuccess(newZanNum)
                    view.updataZanState(true, newZanNum)
                    view.showToast(view.mContext.getString(R.string.lt_list_click_zan_success))

                    // This is the same event type as the special branch, so subscribers cannot
                    // tell which endpoint produced it.
                    EventBus.getDefault().post(EventBusZanSuccess(newZanNum, view.topicId))
                    ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_praise_layout,view.viewClickLister)
                }

                fun praiseFailure(response: PraiseTopicResInfo?, throwable: Throwable) {
                    view.showToast(view.mContext.getString(R.string.lt_list_click_zan_fail))
                    ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_praise_layout,view.viewClickLister)
                }
            })

        }

    }






    /**
     * 收藏帖子
     */

    fun collectTopic(isCollect: Boolean) {

        // Unlike praiseTopic, there is no early return for the current state, because isCollect
        // selects between collecting and uncollecting.
        if (!NetworkUtil.isNetworkAvailable(view.mContext)) {
            ToastUtils.show(view.mContext, R.string.net_error)
            return
        }
        // The collect layout stays without a listener until one of the four callbacks below
        // restores it.
        view._lt_activity_topic_detail_collect_layout.setOnClickListener(null)
        // isCollect true sends a cancel request and false sends a collect request. Each is split
        // again by special or general topic, giving four endpoints.
        if(isCollect){

            if(view.getIsSpecialTopic(view.topicTypeName)){
                //取消收藏
                model?.cancelCollectTopicSpecial(UserHelper.USERID, view.topicId,view.superActivity,object :OnHttpResponseListenner<Any>{
                    override fun onSuccsess(response: Any?) {

                        view.showToast(view.mContext.getString(R.string.lt_detail_click_cancel_collect_success))
                        // !isCollect is the new state. Example: isCollect true means a cancel
                        // succeeded, so false goes to both clickCollectSuccess and
                        // updataCollectState.
                        view.clickCollectSuccess(!isCollect)
                        view.updataCollectState(!isCollect)
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)

                    }
                    // A failure changes no collect state. It only shows a toast and restores the
                    // throttled listener.
                    override fun onFailure(response: Any?, throwable: Throwable) {
                        view.showToast(view.mContext.getString(R.string.lt_detail_click_cancel_collect_fail))
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)
                    }
                })
            }else{
                //取消收藏
                model?.cancelCollectTopic(UserHelper.USERID, view.topicId,view.superActivity,object : OnHttpResponseListenner<Any>{
                    override fun onSuccsess(response: Any?) {
                        view.showToast(view.mContext.getString(R.string.lt_detail_click_cancel_collect_success))
                        view.clickCollectSuccess(!isCollect)
                        view.updataCollectState(!isCollect)
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)
                    }
                    override fun onFailure(response: Any?, throwable: Throwable) {
                        view.showToast(view.mContext.getString(R.string.lt_detail_click_cancel_collect_fail))
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)
                    }
                })
            }


        }else{
            //收藏
            if(view.getIsSpecialTopic(view.topicTypeName)){
                // Collect path for special topics. On success, true reaches both view updates,
                // because isCollect is false here.
                model?.collectTopicSpecial(UserHelper.USERID, view.topicId,view.superActivity,object: OnHttpResponseListenner<Any>{
                    override fun onSuccsess(response: Any?) {
                        view.showToast(view.mContext.getString(R.string.lt_detail_click_collect_success))
                        view.clickCollectSuccess(!isCollect)
                        view.updataCollectState(!isCollect)
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)
                    }
                    override fun onFailure(response: Any?, throwable: Throwable) {
                        view.showToast(view.mContext.getString(R.string.lt_detail_click_collect_fail))
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)
                    }
                })
            }else{
                // Collect path for general topics. It differs from the special branch only in the
                // model method called.
                model?.collectTopic(UserHelper.USERID, view.topicId,view.superActivity,object : OnHttpResponseListenner<Any>{
                    override fun onSuccsess(response: Any?) {
                        view.showToast(view.mContext.getString(R.string.lt_detail_click_collect_success))
                        view.clickCollectSuccess(!isCollect)
                        view.updataCollectState(!isCollect)
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)
                    }
                    override fun onFailure(response: Any?, throwable: Throwable) {
                        view.showToast(view.mContext.getString(R.string.lt_detail_click_collect_fail))
                        ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_collect_layout,view.viewClickLister)
                    }
                })
            }

        }
    }



    /**
     * Unlike praise and collect, joining has a single endpoint with no special or general split. A
     * true join returns with a toast before any request is sent.
     */
    fun joinHuodong(join: Boolean) {
        if (join) {
            view.showToast(view.mContext.getString(R.string.lt_topic_detail_huodong_aleady_join_toast_alert))
            return
        }

        if (!NetworkUtil.isNetworkAvailable(view.mContext)) {
            ToastUtils.show(view.mContext, R.string.net_error)
            return
        }
        // The listener is removed from the join text view, and only joinSuccess or joinFailure
        // puts it back.
        view._lt_activity_topic_detail_join_huodong_tv.setOnClickListener(null)

        model?.joinHuodong(UserHelper.USERID, view.topicId,view.superActivity,object : OnHttpResponseListenner<Any> {
            override fun onSuccsess(response: Any?) {
                // The success payload is cast to Int?, so a response of any other non-null type
                // throws ClassCastException here.
                joinSuccess(response as Int?)
            }

            override fun onFailure(response: Any?, throwable: Throwable) {
                joinFailure(response as Int?,throwable)
            }
            fun joinSuccess(response: Int?) {
                view.showToast(view.mContext.getString(R.string.lt_topic_detail_huodong_join_success))
                // The page is reloaded before the join button is updated. !join is always true at
                // this point, because the early return filtered out join == true.
                view.reLoadWapPage2()
                view.updata_lt_activity_topic_detail_join_huodong_tv(!join)
                ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_join_huodong_tv,view.viewClickLister)

                // A null response posts 0. Example: a response of 35 posts
                // EventBusJoinHuoDongSuccess(35, topicId), and null posts
                // EventBusJoinHuoDongSuccess(0, topicId).
                EventBus.getDefault().post(EventBusJoinHuoDongSuccess(response ?: 0, view.topicId))

            }

            // A failed join sends no event and leaves the button state unchanged. It only shows a
            // toast and re-enables the click.
            fun joinFailure(response: Int?, throwable: Throwable) {
                view.showToast(view.mContext.getString(R.string.lt_topic_detail_huodong_join_fail))
                ViewClickUtil.setThrottledClickListener(view._lt_activity_topic_detail_join_huodong_tv,view.viewClickLister)
            }
        })
    }



}
