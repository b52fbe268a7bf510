/*
 * Loads one batch of forum topics for a list view and turns the outcome into view updates.
 * startLoad reads the view's useWhere, and for search also lunTanHomePageSearchType, to pick
 * exactly one TopicListApi request. It passes paging cursors, filter ids and keywords read from
 * the view at that moment. Each request's listener adds its Disposable to the view's disposables,
 * then sends the result to handleSuccess or handleFailure, which update the view and finally call
 * the caller's callback. loadMore and refresh both just call startLoad, so a refresh differs from
 * a next page only in the cursor state the view holds when either is called.
 */
package com.evdanix.duiba.luntan.topiclist.contract

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.baseModleNoInfo
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.TopicApi
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.api.TopicListApi
import com.evdanix.duiba.luntan.topiclist.api.TopicListApiImpl
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable

/**
 * Presenter tied to one ForumListRVView for its whole life. It keeps no paging state of its own:
 * every page number, cursor, id and keyword comes from the view each time a request is built. All
 * UI effects also go back through that view, so the view must be able to handle data and
 * placeholder calls whenever a callback arrives.
 */
class TopicListPresenter(val iForumListRVView: ForumListRVView) :  TopicListModule{

    /**
     * The single API object every request goes through. It is private and only assigned here, so
     * the safe calls in startLoad always reach this TopicListApiImpl instance.
     */
    private var model: TopicListApi? = TopicListApiImpl()

    /**
     * 处理成功获取数据
     */
    private fun handleSuccess(
        datas: List<MultiItemEntity>?,
        setLoadDataFinishState: ((List<MultiItemEntity>?) -> Unit)?
    ) {
        // A null list skips both onDataChange and the empty-list hints, but the callback below
        // still runs with null. An empty but non-null list is still passed to onDataChange with
        // the success flag true before the hints are chosen.
        if(datas != null){
            //通知 adapter 数据有变化，提示adapter 刷新界面
            iForumListRVView.onDataChange(datas,true)

            //进行 一些 提示
            if(datas.isEmpty()){
                // The same empty result means two things. On the first page (pageIndex equals
                // ForumListRV.DEFAULT_PAGE_INDEX) the whole list is empty, so a full-page
                // placeholder replaces it. On any later page the earlier rows stay, and only a "no
                // more data" toast is shown. For example, an empty reply while pageIndex is past
                // the default only raises the toast.
                if (iForumListRVView.pageIndex == ForumListRV.DEFAULT_PAGE_INDEX) {
                    //没有数据的占位符
                    iForumListRVView.showNoDataPlaceholder(Throwable("datas is null"))
                } else {
                    //没有更多数据
                   iForumListRVView.showToast(
                       iForumListRVView.mContext().getString(R.string.duia_base_no_more_data))
                }
            }
        }
        // The callback runs on every success path, including a null or empty list, so the caller
        // always learns that the load ended. It receives the same list the view got, or null, and
        // can decide from it whether paging should stop.
        setLoadDataFinishState?.invoke(datas)
    }


    /**
     * 处理失败
     */
    private fun handleFailure(datas: List<MultiItemEntity>?, e: Throwable, setLoadDataFinishState: ((List<MultiItemEntity>?) -> Unit)?) {
        // Error UI is shown only when the failure carries no items. If the listener hands over a
        // non-empty list along with the error, that list reaches the view through onDataChange
        // with the flag false. The throwable is then not shown at all, and no placeholder or toast
        // appears.
        if (datas == null || datas.isEmpty()) {
            //ui
            when (e.httpApiFailureCause) {
                // httpApiFailureCause sorts the throwable into one of four causes. Each branch
                // follows the same rule as handleSuccess: on the first page it shows a placeholder
                // that takes the throwable, and on a later page it shows only a toast. A cause
                // outside these four matches no branch, and the callback still runs below.
                HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                    //无数据
                    if (iForumListRVView.pageIndex == ForumListRV.DEFAULT_PAGE_INDEX) {
                        //无数据的占位符
                        iForumListRVView.showNoDataPlaceholder(e)
                    } else {
                        //没有更多数据
                        iForumListRVView.showToast(
                            iForumListRVView.mContext().getString(R.string.duia_base_no_more_data)
                        )
                    }
                }
                // With no network on the first page, the existing rows are cleared before the
                // placeholder is shown, so the no-network state is not drawn over an older list.
                // This is the only branch that clears data. On a later page the loaded rows stay
                // and only a network-error toast appears.
                HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                    //无网络
                    if (iForumListRVView.pageIndex == ForumListRV.DEFAULT_PAGE_INDEX) {
                        //清理掉已有数据
                        iForumListRVView.clearAllData()

                        //无网络占位符
                        iForumListRVView.showNoNetPlaceholder(e)
                    } else {
                        //没有网络的toast
                        iForumListRVView.showToast(
                            iForumListRVView.mContext().getString(R.string.net_error_tip)
                        )
                    }
                }
                // The server answered with an error state. On the first page the throwable goes to
                // a dedicated placeholder.
                HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                    //接口返回服务器异常
                    if (iForumListRVView.pageIndex == ForumListRV.DEFAULT_PAGE_INDEX) {
                        iForumListRVView.showWrongStatePlaceholder(e)
                    } else {
                        // On a later page the toast shows the server's own stateInfo taken from
                        // the throwable. When that is null, it falls back to the generic
                        // server-exception string.
                        iForumListRVView.showToast(
                            e.baseModleNoInfo.stateInfo
                                ?: iForumListRVView.mContext().getString(R.string.mobile_wrong_server_exception)
                        )
                    }

                }
                // Any other failure gets its own placeholder on the first page. On later pages it
                // reuses the generic server-exception toast, the same text as the fallback above.
                HttpApiWrongState.FAILURE_CAUSE_OHTHER -> {
                    //其他异常
                    if (iForumListRVView.pageIndex == ForumListRV.DEFAULT_PAGE_INDEX) {
                        //其他异常的占位符
                        iForumListRVView.showOtherWrongPlaceholder(e)
                    } else {
                        //服务器异常toast
                        iForumListRVView.showToast(
                            iForumListRVView.mContext()
                                .getString(R.string.mobile_wrong_server_exception)
                        )
                    }
                }
            }
        } else {
            //通知 adapter 数据有变化，提示adapter 刷新界面
            iForumListRVView.onDataChange(datas,false)
        }
        // Runs after whichever path was taken, with the original list or null. The caller
        // therefore gets exactly one completion call per failure, just as on success.
        setLoadDataFinishState?.invoke(datas)
    }

    /**
     * 网络请求获取数据
     *
     * @param setLoadDataFinishState 请求完成后外界ui操作处理
     */
    override fun startLoad(setLoadDataFinishState: ((List<MultiItemEntity>?) -> Unit)?){

        // useWhere is read once to choose the branch. The cursors and ids each branch passes are
        // read from the view when that branch builds its request, so the view must set them before
        // calling startLoad.
        val useWhere = iForumListRVView.useWhere
        // A when with no subject tests the conditions top to bottom, and the first equal constant
        // wins. Each known branch sends exactly one request. Most use a fixed page size of 20,
        // while the home and top-3 requests pass no size or cursor at all.
        when {
            // Home share topics: only the user and group ids are sent, with no page index or
            // cursor, so repeated calls ask for the same set. An empty reply on a later page still
            // produces the "no more data" toast through handleSuccess.
            useWhere == ForumListRVView.UseWhereHome -> {
                model?.getShareHomeTopics(UserHelper.USERID,  SkuHelper.GROUP_ID,object: OnHttpResponseListenner2<List<TopicSpecial>>{
                    // Registering the Disposable puts this request in the view's disposables. It
                    // can then be disposed together with the view's other requests, instead of
                    // calling back into a view that is gone.
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    // A List<TopicSpecial> is accepted where List<MultiItemEntity> is expected
                    // because Kotlin's read-only List is covariant. So TopicSpecial rows reach the
                    // adapter unchanged.
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    // Unlike the other branches, this one logs nothing on failure before handing
                    // off to handleFailure.
                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })

            }
            // The quality list is paged by page number: pageIndex is sent as-is with a size of 20.
            // This page number is also what handleSuccess and handleFailure compare against the
            // default to choose between placeholder and toast.
            useWhere == ForumListRVView.UseWhereMainPage -> {  //优质列表
                model?.getHotTopics(
                    UserHelper.USERID,
                    SkuHelper.GROUP_ID,
                    iForumListRVView.pageIndex,
                    20,
                    object :OnHttpResponseListenner2<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            iForumListRVView.disposables.add(disposable)
                        }
                        override fun onSuccsess(list: List<TopicGeneral>?) {
                            handleSuccess(list, setLoadDataFinishState)
                        }

                        override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(
                                TAG,
                                "getTopicListMainPageGeneral onFailure pageIndex = ${iForumListRVView.pageIndex} ")
                            handleFailure(list, throwable, setLoadDataFinishState)
                        }


                    })
            }
            // The forum home page is paged by cursor, sending lastMinTopicId and lastInsertMinId
            // rather than pageIndex. Placeholder-versus-toast handling is still keyed on
            // pageIndex, so that choice is only right if the view keeps pageIndex in step with the
            // cursor.
            useWhere == ForumListRVView.UseWhereLunTanHome -> {
                //论坛首页
                model?.getTopicsByType(UserHelper.USERID,SkuHelper.GROUP_ID,iForumListRVView.lastMinTopicId,20,0,iForumListRVView.lastInsertMinId,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }

                    override fun onSuccsess(list: List<TopicGeneral>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListLunTanHomeMain onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} "
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }


                })
            }
            // Home search branches again on the view's search type. Every search type is paged by
            // pageIndex with a size of 20 and the forum type constant, and they differ only in
            // which filter value is sent.
            useWhere== ForumListRVView.UseWhereLunTanHomeSearch->{
                //搜索列表

                val lunTanHomePageSearchType = iForumListRVView.lunTanHomePageSearchType
                when {
                    // Label search sends the view's labelId as the filter.
                    lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_LABEL -> {
                        //标签
                        model?.searchTopicsByLabel(UserHelper.USERID,
                            TopicApi.constants.luntanType
                            ,SkuHelper.GROUP_ID,iForumListRVView.labelId,iForumListRVView.pageIndex,20,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                                override fun onSubscribe(disposable: Disposable) {
                                    iForumListRVView.disposables.add(disposable)
                                }

                                override fun onSuccsess(list: List<TopicGeneral>?) {
                                    handleSuccess(list, setLoadDataFinishState)
                                }

                                override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                                    Log.e(
                                        TAG,
                                        "getTopicListLunTanHomeMainFiltrateLabel 首页 onFailure pageIndex = ${iForumListRVView.pageIndex} " + ", type = ${iForumListRVView.lunTanHomePageSearchType}")
                                    handleFailure(list, throwable, setLoadDataFinishState)
                                }


                            })
                    }
                    // Example search sends exampleId as the filter, going through
                    // searchTopicsByEid.
                    lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_EXAMPLE -> {
                        //例题
                        model?.searchTopicsByEid(UserHelper.USERID,
                            TopicApi.constants.luntanType
                            ,SkuHelper.GROUP_ID,iForumListRVView.exampleId,iForumListRVView.pageIndex,20,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                                override fun onSubscribe(disposable: Disposable) {
                                    iForumListRVView.disposables.add(disposable)
                                }

                                override fun onSuccsess(list: List<TopicGeneral>?) {
                                    handleSuccess(list, setLoadDataFinishState)
                                }

                                override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                                    Log.e(
                                        TAG,
                                        "getTopicListLunTanHomeMainFiltrateExample 首页 onFailure pageIndex = ${iForumListRVView.pageIndex} " + ", type = ${iForumListRVView.lunTanHomePageSearchType}")
                                    handleFailure(list, throwable, setLoadDataFinishState)
                                }


                            })
                    }
                    // Category search sends categoryId as the filter.
                    lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_CATEGORY -> {
                        //分类
                        model?.searchTopicsByCate(UserHelper.USERID,
                            TopicApi.constants.luntanType
                            ,SkuHelper.GROUP_ID,iForumListRVView.categoryId,iForumListRVView.pageIndex,20,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                                override fun onSubscribe(disposable: Disposable) {
                                    iForumListRVView.disposables.add(disposable)
                                }

                                override fun onSuccsess(list: List<TopicGeneral>?) {
                                    handleSuccess(list, setLoadDataFinishState)
                                }

                                override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                                    Log.e(
                                        TAG,
                                        "getTopicListLunTanHomeMainFiltrateCategory 首页 onFailure pageIndex = ${iForumListRVView.pageIndex} " + ", type = ${iForumListRVView.lunTanHomePageSearchType}")
                                    handleFailure(list, throwable, setLoadDataFinishState)
                                }


                            })
                    }
                    // Special-area search sends the view's specialType as the filter through
                    // searchTopicsByState.
                    lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_SPECIAL -> {
                        //专区
                        model?.searchTopicsByState(UserHelper.USERID,
                            TopicApi.constants.luntanType
                            ,SkuHelper.GROUP_ID,iForumListRVView.specialType,iForumListRVView.pageIndex,20,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                                override fun onSubscribe(disposable: Disposable) {
                                    iForumListRVView.disposables.add(disposable)
                                }

                                override fun onSuccsess(list: List<TopicGeneral>?) {
                                    handleSuccess(list, setLoadDataFinishState)
                                }

                                override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                                    Log.e(
                                        TAG,
                                        "getTopicListLunTanHomeMainFiltrateSpecialTopic 首页 onFailure pageIndex = ${iForumListRVView.pageIndex} " + ", type = ${iForumListRVView.lunTanHomePageSearchType}")
                                    handleFailure(list, throwable, setLoadDataFinishState)
                                }


                            })
                    }
                    // Keyword search uses searchTopicsByTitle, which takes Long ids, so USERID and
                    // GROUP_ID are converted here. The same call serves the help-search branch
                    // further down, which differs only in the type constant.
                    lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_KEY_WORD -> {
                        //搜索关键字
                        model?.searchTopicsByTitle(UserHelper.USERID.toLong(),
                            TopicApi.constants.luntanType
                            ,SkuHelper.GROUP_ID.toLong(),iForumListRVView.topicKeyword,iForumListRVView.pageIndex,20,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                                override fun onSubscribe(disposable: Disposable) {
                                    iForumListRVView.disposables.add(disposable)
                                }

                                override fun onSuccsess(list: List<TopicGeneral>?) {
                                    handleSuccess(list, setLoadDataFinishState)
                                }

                                override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                                    Log.e(
                                        TAG,
                                        "getTopicListLunTanHomeMainSearchKeyWord 首页 onFailure pageIndex = ${iForumListRVView.pageIndex} " + ", type = ${iForumListRVView.lunTanHomePageSearchType}")
                                    handleFailure(list, throwable, setLoadDataFinishState)
                                }


                            })
                    }
                    else -> if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                        // An unknown search type makes non-release builds fail right away, so the
                        // mismatch shows up while testing. Release builds only log it. In both
                        // cases no request is sent and setLoadDataFinishState is never called, so
                        // the caller gets no completion for this load.
                        throw IllegalArgumentException("lunTanHomePageSearchType = "+iForumListRVView.lunTanHomePageSearchType+" , 不在当前兼容范围内，若要兼容，@张三")
                    }else{
                        Log.e(TAG, "lunTanHomePageSearchType = "+iForumListRVView.lunTanHomePageSearchType+" , 不在当前兼容范围内，若要兼容，@张三")
                    }
                }
            }
            // The help list is paged by lastMinTopicId with a size of 20. The log records that
            // cursor so a failing page can be identified.
            useWhere == ForumListRVView.UseWhereQiuZhu -> {
                model?.getQuestionTopics(UserHelper.USERID,  SkuHelper.GROUP_ID,iForumListRVView.lastMinTopicId,20,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }

                    override fun onSuccsess(list: List<TopicGeneral>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListQiuZhu onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} ")
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }


                })
            }
            // Same cursor paging as the plain help list, plus the view's qiuZhuFixedNoFixType as a
            // sort or filter argument, passed after the page size.
            useWhere== ForumListRVView.UseWhereQiuZhuFixedNoFix->{
                //【带分类】的求助列表
                model?.getQuestionTopicsWithSort(UserHelper.USERID,SkuHelper.GROUP_ID,iForumListRVView.lastMinTopicId,20,iForumListRVView.qiuZhuFixedNoFixType,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }

                    override fun onSuccsess(list: List<TopicGeneral>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListQiuZhuFixedNoFix onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} ")
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }


                })
            }
            // Help keyword search reuses searchTopicsByTitle with qiuZhuType instead of the forum
            // type. Like the other searches it is paged by pageIndex, so the first-page check in
            // the handlers lines up with its paging.
            useWhere== ForumListRVView.UseWhereQiuZhuKeyword->{
                //求助搜索
                model?.searchTopicsByTitle(UserHelper.USERID.toLong(),
                    TopicApi.constants.qiuZhuType
                    ,SkuHelper.GROUP_ID.toLong(),iForumListRVView.topicKeyword,iForumListRVView.pageIndex,20,object :OnHttpResponseListenner2<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            iForumListRVView.disposables.add(disposable)
                        }

                        override fun onSuccsess(list: List<TopicGeneral>?) {
                            handleSuccess(list, setLoadDataFinishState)
                        }

                        override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(
                                TAG,
                                "getTopicListLunTanHomeMainSearchKeyWord 求助 onFailure pageIndex = ${iForumListRVView.pageIndex}" )
                            handleFailure(list, throwable, setLoadDataFinishState)
                        }


                    })
            }
            // The three special lists share one API method. TopicSpecial.getTypeByUseWhere turns
            // the branch's own UseWhere constant into the type argument, and paging is by
            // lastMinTopicId. The second and third branches below differ only in that constant.
            useWhere == ForumListRVView.UseWhereSpecialFirst -> {
                //特殊列表 第一种
                model?.getShareTopicsByType(UserHelper.USERID,  SkuHelper.GROUP_ID,TopicSpecial.getTypeByUseWhere(ForumListRVView.UseWhereSpecialFirst),iForumListRVView.lastMinTopicId,20,object: OnHttpResponseListenner2<List<TopicSpecial>>{
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "useWhere = ${ForumListRVView.UseWhereSpecialFirst}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }
            // Same request as the first special list, with the type derived from
            // UseWhereSpecialSecond.
            useWhere == ForumListRVView.UseWhereSpecialSecond -> {
                //特殊列表 第二种
                model?.getShareTopicsByType(UserHelper.USERID,  SkuHelper.GROUP_ID,TopicSpecial.getTypeByUseWhere(ForumListRVView.UseWhereSpecialSecond),iForumListRVView.lastMinTopicId,20,object: OnHttpResponseListenner2<List<TopicSpecial>>{
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "useWhere = ${ForumListRVView.UseWhereSpecialSecond}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }
            // Same request again, with the type derived from UseWhereSpecialThird.
            useWhere == ForumListRVView.UseWhereSpecialThird -> {
                //特殊列表 第三种
                model?.getShareTopicsByType(UserHelper.USERID,  SkuHelper.GROUP_ID,TopicSpecial.getTypeByUseWhere(ForumListRVView.UseWhereSpecialThird),iForumListRVView.lastMinTopicId,20,object: OnHttpResponseListenner2<List<TopicSpecial>>{
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "useWhere = ${ForumListRVView.UseWhereSpecialThird}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }

            //DianTai 页面的搜索
            useWhere== ForumListRVView.UseWhereDianTaiSearch->{
                // Search on the DianTai page is paged by pageIndex and sends the view's
                // dianTaiSearchTopicKeyWord. The type argument comes from getTypeByUseWhere with
                // this branch's constant.
                model?.searchShareTopics(UserHelper.USERID.toLong(),
                    SkuHelper.GROUP_ID.toLong(),
                    TopicSpecial.getTypeByUseWhere(ForumListRVView.UseWhereDianTaiSearch),
                        iForumListRVView.dianTaiSearchTopicKeyWord,
                        iForumListRVView.pageIndex,
                        20,
                        object: OnHttpResponseListenner2<List<TopicSpecial>>{
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "useWhere = ${ForumListRVView.UseWhereSpecialThird}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }

            // A user's collected general topics. willSelectedUserId (the user whose list is shown)
            // goes first and the current USERID second. Paging uses lastMinCollectId, while the
            // failure log prints lastMinTopicId.
            useWhere == ForumListRVView.UseWhereThisUserCollectGeneral -> {
                //该用户-收藏列表
                model?.getTopicsList(iForumListRVView.willSelectedUserId,
                    UserHelper.USERID,
                    iForumListRVView.lastMinCollectId,
                    20,
                    object : OnHttpResponseListenner2<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicGeneral>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListThisUserCellectGeneral onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "willSelectedUserId = ${iForumListRVView.willSelectedUserId}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }
            // A user's collected special topics: the same user-id order and lastMinCollectId
            // cursor as above. The type is derived from this branch's constant, and the next two
            // branches differ only in that constant.
            useWhere == ForumListRVView.UseWhereThisUserCollectSpecial -> {
                //该用户的专属列表
                model?.getShareTopicsList(iForumListRVView.willSelectedUserId,
                    UserHelper.USERID,
                    TopicSpecial.getTypeByUseWhere(ForumListRVView.UseWhereThisUserCollectSpecial),
                    iForumListRVView.lastMinCollectId,
                    20,
                    object : OnHttpResponseListenner2<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "useWhere = ${ForumListRVView.UseWhereThisUserCollectSpecial}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }
            // Same collected-special request, with the type derived from
            // UseWhereThisUserCollectSpecialTwo.
            useWhere == ForumListRVView.UseWhereThisUserCollectSpecialTwo -> {
                //该用户的专属列表
                model?.getShareTopicsList(iForumListRVView.willSelectedUserId,
                    UserHelper.USERID,
                    TopicSpecial.getTypeByUseWhere(ForumListRVView.UseWhereThisUserCollectSpecialTwo),
                    iForumListRVView.lastMinCollectId,
                    20,
                    object : OnHttpResponseListenner2<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "useWhere = ${ForumListRVView.UseWhereThisUserCollectSpecialTwo}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }
            // Same collected-special request, with the type derived from
            // UseWhereThisUserCollectSpecialThree.
            useWhere == ForumListRVView.UseWhereThisUserCollectSpecialThree -> {
                //该用户的专属列表
                model?.getShareTopicsList(iForumListRVView.willSelectedUserId,
                    UserHelper.USERID,
                    TopicSpecial.getTypeByUseWhere(ForumListRVView.UseWhereThisUserCollectSpecialThree),
                    iForumListRVView.lastMinCollectId,
                    20,
                    object : OnHttpResponseListenner2<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "useWhere = ${ForumListRVView.UseWhereThisUserCollectSpecialThree}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }

            // Unlike the three collected-special branches, this one asks for topics the current
            // USERID has joined. It ignores willSelectedUserId and pages by lastMinTopicId instead
            // of lastMinCollectId.
            useWhere == ForumListRVView.UseWhereThisUserCollectSpecialFour -> {
                //该用户的专属列表
                model?.getJoinedShareTopics(UserHelper.USERID,
                    iForumListRVView.lastMinTopicId,
                    20,
                    object : OnHttpResponseListenner2<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicSpecial>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} , " +
                                    "userId = ${UserHelper.USERID}"
                        )
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }

            // The ShaiZheng list, fetched through getCommentTopics, is paged by lastMinTopicId
            // with a size of 20.
            useWhere == ForumListRVView.UseWhereShaiZheng -> {
                //晒正列表
                model?.getCommentTopics(
                    UserHelper.USERID,
                    SkuHelper.GROUP_ID,
                    iForumListRVView.lastMinTopicId,
                    20,
                    object : OnHttpResponseListenner2<List<TopicGeneral>>  {
                    override fun onSubscribe(disposable: Disposable) {
                        iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicGeneral>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(
                            TAG,
                            "getTopicListShaiZheng onFailure lastMinTopicId = ${iForumListRVView.lastMinTopicId} ")
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }


                })
            }
            // Top-3 topics: no cursor or size is sent, so each call fetches the whole short list.
            // Failures are not logged before handleFailure.
            useWhere == ForumListRVView.UseWhereTop3->{
                //top3
                model?.getTopTopics(UserHelper.USERID,
                    SkuHelper.GROUP_ID,
                    object : OnHttpResponseListenner2<List<TopicGeneralTop3>>  {
                    override fun onSubscribe(disposable: Disposable) {
                       iForumListRVView.disposables.add(disposable)
                    }
                    override fun onSuccsess(list: List<TopicGeneralTop3>?) {
                        handleSuccess(list, setLoadDataFinishState)
                    }

                    override fun onFailure(list: List<TopicGeneralTop3>?, throwable: Throwable) {
                        handleFailure(list, throwable, setLoadDataFinishState)
                    }

                })
            }
            else ->
                if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                    // An unknown useWhere fails right away in non-release builds. Release builds
                    // log it and return without a request, so the completion callback never fires
                    // for that load.
                    throw IllegalArgumentException("userWhere = "+iForumListRVView.useWhere+" , 不在当前兼容范围内，若要兼容，@张三")
                }else{
                    Log.e(TAG, "userWhere = "+iForumListRVView.useWhere+" , 不在当前兼容范围内，若要兼容，@张三")
                }
        }
    }

    /**
     * 加载更多
     *
     * @param setLoadDataFinishState 请求完成后外界ui操作处理
     */
    fun loadMore(setLoadDataFinishState: ((List<MultiItemEntity>?) -> Unit)?) {
        //调用 启动加载
        startLoad(setLoadDataFinishState)
    }

    /**
     * 加载 刷新数据
     *
     * @param setLoadDataFinishState 请求完成后外界ui操作处理
     */
    fun refresh(setLoadDataFinishState: ((List<MultiItemEntity>?) -> Unit)?) {
        //调用 启动加载
        startLoad(setLoadDataFinishState)
    }

    companion object {
        /**
         * Tag used by every Log.e call in this presenter.
         */
        val TAG: String = javaClass.simpleName
    }

}
