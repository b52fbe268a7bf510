/*
 * Bridges the topic-detail WebView's JavaScript to native Android code. Page events arrive here:
 * clicks on the poster's avatar, images, comments, the radio audio, ads and the reply button, plus
 * paging callbacks that say which reply was loaded last and in which sort order. Each click
 * handler ignores a repeat within 500 ms of its own last accepted click, and most UI work is
 * wrapped in a Runnable and handed to mainThreadWeakHandler.a, because Android calls
 * JavascriptInterface methods on a WebView background thread. The paging state lives in
 * mReplyListMid and mReplyListSt. A sort switch must start with getst, which blocks touch and
 * load-more and sets positiveSequenceInReverseIng; a later getId undoes all three.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.duiabang_core.ShowBigImage.ShowImageArrayActivity
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.duiabang_core.view.ActionSheetBuilder
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.TopicApi
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.evdanix.duiba.luntan.topicdetail.view.ext.reLoadWapPage2
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity
import com.evdanix.duiba.luntan.voiceplay.PlaySource
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.util.Calendar

/**
 * Holds the owning TopicDetailActivity, which every handler reads page state from and navigates
 * from, and the handler object that UI Runnables are passed to.
 */
class TopicDetailJsInterface(
  val mTopicDetailActivity: TopicDetailActivity,
  val mainThreadWeakHandler: com.a.a.a.a) {

  companion object {
    // 回复状态，0 为举报，1为已经举报
    val TOPIC_REPLY_IS_INFORM_NO = 0
    /**
     * Reported flag as sent by the page, where 0 means not yet reported; it is compared after
     * toIntNoException, so a value that is neither 0 nor 1 matches no label.
     */
    var TOPIC_REPLY_IS_INFORM_ALREADY = 1

    /**
     * Defined here, but no handler in this class reads it.
     */
    var TOPIC_REPLY_ALREADY_REPLY = 1

    // 楼主推荐状态
    val TOPIC_REPLY_LZ_NOT_RECOMMEND = 0
    /**
     * Recommendation marks the page sends for a reply: 0 not accepted, 1 accepted by the poster, 2
     * set by an administrator.
     */
    var TOPIC_REPLY_LZ_RECOMMEND = 1
    var TOPIC_REPLY_ADMIN_RECOMMEND = 2

    /**
     * 每个评论列表里的评论数
     */
    var TOPIC_REPLY_PAGE_SIZE = 10

    /**
     * JavaScript's undefined turns into this literal text when passed as a string; getId treats it
     * like "0", meaning there is no last reply.
     */
    var JS_UNDEFINED = "undefined"
    /**
     * The literal text "null" is kept as a marker meaning no reply page has reported its last mid
     * yet; replyEmpty relies on it to tell an empty first page from the end of the list.
     */
    var REPLY_LIST_MID_DEFAULT = "null"
  }


  /**
   * 加载更多评论是，需要用的。
   */
  var mReplyListMid: String = REPLY_LIST_MID_DEFAULT
  /**
   * Sort order of the loaded replies; per getId's parameters, 0 is forward and 1 is reverse. Only
   * getst, getId and getIdAgain change it.
   */
  var mReplyListSt: String = "0"

  // 记录当前界面中已经举报的评论列表，以便更新item状态
  var alreayInformReplyIdList: Array<Long> = arrayOf()

  /**
   * Shared API object for recommend, delete and report calls; the copy action builds its own
   * TopicDetailApiImpl instead.
   */
  val iTopicDetailActivityModule: TopicDetailApi = TopicDetailApiImpl()

  /**
   * Each handler keeps its own last-accepted click time, so the 500 ms debounce is per action, not
   * global. Example: an avatar tap at 10,000 ms passes (last is 0), one at 10,300 is dropped (300
   * ≤ 500), one at 10,600 passes because the stored time only moves on accepted taps.
   */
  private var lastClickHeadTime: Long = 0
  private var lastClickDetailImgs: Long = 0
  private var lastReplyClickImgs: Long = 0
  private var lastDetailClickComment: Long = 0
  private var lastDetailDiantaiAudioPlayClickTime: Long = 0
  private var lastJumpAdClickTime: Long = 0
  private var lastGoReplyTime: Long = 0


  /**
   * 详情页面，用户点击发帖人头像的回调
   *
   * @param userId
   * @param imgAddress
   * @param userName
   */
  @JavascriptInterface
  fun detailClickHead(userId: String, imgAddress: String, userName: String) {
    // imgAddress and userName are logged only; the profile screen is opened with the numeric user
    // id alone.
    Log.e("TopicDetailWebViewJsInterface", "detailClickHead()  userId = $userId , imgAddress = $imgAddress  , userName = $userName")
    // 防止连点
    val clickTime = Calendar.getInstance().timeInMillis
    if (clickTime - lastClickHeadTime > 500) {
      lastClickHeadTime = clickTime
      // 跳转到个人主页，imgAddress 和 userName 用不上
      OtherPersionPageActivity.start(mTopicDetailActivity, userId.toLongNoException())
    }
  }

  /**
   * Same behaviour as replyClickImgs, but for images in the topic body and with its own debounce
   * timestamp. A null array opens nothing, yet still uses up the debounce window.
   */
  @JavascriptInterface
  fun detailClickImgs(imageList: Array<String>?, clickIndex: String) {
    Log.e("TopicDetailWebViewJsInterface", "detailClickImgs()  imageList = $imageList , clickIndex = $clickIndex")
    // 防止连点
    val clickTime = Calendar.getInstance().timeInMillis
    if (clickTime - lastClickDetailImgs > 500) {
      lastClickDetailImgs = clickTime

      // 需要把数组转换为list
      val imageList1 = ArrayList<String>()
      if (imageList != null) {
        for (o in imageList) {
          imageList1.add(o)
        }
        // 跳转到图片查看页面
        ShowImageArrayActivity.open(
            mTopicDetailActivity, imageList1, clickIndex.toIntNoException())
      }
    }
  }

  /**
   * 点击回复里的图片，跳转图片查看页面
   *
   * @param imageList 图片地址的列表
   * @param clickIndex 点击的是哪一张图片 从0开始
   */
  @JavascriptInterface
  fun replyClickImgs(imageList: Array<String>?, clickIndex: String) {
    Log.e("TopicDetailWebViewJsInterface", "replyClickImgs()  imageList = $imageList , clickIndex = $clickIndex")

    // 防止连点
    val clickTime = Calendar.getInstance().timeInMillis
    if (clickTime - lastReplyClickImgs > 500) {
      lastReplyClickImgs = clickTime

      // 需要把数组转换为list
      val imageList1 = ArrayList<String>()
      if (imageList != null) {
        for (o in imageList) {
          imageList1.add(o)
        }
        // 跳转到图片查看页面
        ShowImageArrayActivity.open(
            mTopicDetailActivity, imageList1, clickIndex.toIntNoException())
      }
    }
  }

  /**
   * 点击评论的回调，弹出底部选择框
   *
   * @param frId 回复的id
   * @param userId 回复该评论的用户的id
   */
  @JavascriptInterface
  fun detailClickComment(frId: String,
                         userId: String,
                         recommendMark: String, isInform: String, userName: String) {
    // Builds the bottom action sheet for a tapped comment. Items are added in order: 回复 when
    // replies are open, a recommend item for the asker on a help topic, then either 删除 or the
    // report item, and finally 复制.
    Log.e("TopicDetailWebViewJsInterface", "clickReply() frId = $frId")
    Log.e("TopicDetailWebViewJsInterface", "clickReply() userId = $userId")
    Log.e("TopicDetailWebViewJsInterface", "clickReply() recommendMark = $recommendMark")
    Log.e("TopicDetailWebViewJsInterface", "clickReply() isInform = $isInform")
    val clickTime = Calendar.getInstance().timeInMillis
    if (clickTime - lastDetailClickComment > 500) {
      lastDetailClickComment = clickTime

      // A non-positive USERID is treated as logged out; the login dialog replaces the whole sheet.
      if (UserHelper.USERID <= 0) {
        // 未登陆，登陆
        val thread = Thread.currentThread()
        Log.e("TopicDetailWebViewJsInterface", "clickReply() 未登录 " + thread.name)

        mainThreadWeakHandler.a(Runnable { ForumBroadcasts().showLoginDialog(mTopicDetailActivity) })
      } else {
        var isInform1 = ""
        // A reply reported earlier in this screen is forced to the reported state even if the page
        // still says 0, since the HTML is not refreshed after a report. Example: after reporting
        // reply 42 the list holds [42], so tapping 42 again shows 已举报 although the page sends
        // isInform "0".
        if (frId.toLongNoException() in alreayInformReplyIdList) {
          isInform1 = TOPIC_REPLY_IS_INFORM_ALREADY.toString() + ""
        } else {
          isInform1 = isInform
        }
        var informStr = ""
        // If the reported flag matches neither constant, informStr stays empty and the report item
        // is added with a blank label.
        if (isInform1.toIntNoException() == TOPIC_REPLY_IS_INFORM_ALREADY) {
          // 已举报
          informStr = "已举报"
        } else if (isInform1.toIntNoException() == TOPIC_REPLY_IS_INFORM_NO) {
          // 未举报
          informStr = "举报"
        }
        // 弹出底部选择框
        val finalInformStr = informStr
        // The resolved flag and label are copied into vals so the Runnable and the click listener
        // keep the values worked out for this tap.
        val finalIsInform = isInform1
        mainThreadWeakHandler.a(Runnable {
          val actionSheetBuilder = ActionSheetBuilder(mTopicDetailActivity).builder()
              .setCancelable(true)
              .setCanceledOnTouchOutside(true)

          // 话题评论回复状态为 1 时才显示 “回复”
          if (mTopicDetailActivity.mTopicDetailAllContent?.replyStatus == "1") {
            actionSheetBuilder.addSheetItem("回复", ActionSheetBuilder.SheetItemColor.Blue,
                object : ActionSheetBuilder.ActionSheetListener {

                  override fun onItemClick(which: Int) {
                    Log.e("TopicDetailWebViewJsInterface", "clickReply() 去回复")
                    val module = mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.topicTypeName)
                    // 去回复
                    ReplyTopicActivity
                        .start(
                            mTopicDetailActivity, 3, module,
                            TopicDetailActivity.REPLY_FROM_TOPIC_DETAIL,
                            mTopicDetailActivity.topicId, frId.toLongNoException(), userName)
                  }
                })
          }

          // 当前用户是楼主，并且是求助问答时 显示 认可选项
          if (mTopicDetailActivity.topicPublisherUserId == UserHelper.USERID) {
            // The recommend item is added only when the current user posted the topic and the
            // activity reports it as a help question.
            if (mTopicDetailActivity.isQiuZhuTopic()) {
              // 求助问答可以有认可、已认可的功能

              Log.d("TopicDetailWebViewJsInterface", "该帖是当前用户发的")

              val recommendMark1 = recommendMark.toIntNoException()
              var recommendStr = ""

              // An unknown mark leaves recommendStr empty, so the item shows with no label.
              when (recommendMark1) {
                TOPIC_REPLY_LZ_NOT_RECOMMEND -> recommendStr = "认可他的答案"
                TOPIC_REPLY_LZ_RECOMMEND ->
                  // 已认可
                  recommendStr = "已认可他的答案"

                TOPIC_REPLY_ADMIN_RECOMMEND ->
                  // 给管理人员设置的值
                  recommendStr = "管理员认可他的答案"
              }

              actionSheetBuilder.addSheetItem(recommendStr, ActionSheetBuilder.SheetItemColor.Blue,
                  object : ActionSheetBuilder.ActionSheetListener {

                    override fun onItemClick(which: Int) {
                      // The mark captured from the tap decides the action: only an unaccepted
                      // reply (0) sends a recommend request; for 1 or 2 the item does nothing. On
                      // success the page is reloaded so the new mark is shown.
                      if (recommendMark.toIntNoException() == TOPIC_REPLY_LZ_NOT_RECOMMEND) {
                        Log.e("TopicDetailWebViewJsInterface", "clickReply() 去认可这条回复")
                        iTopicDetailActivityModule.recommendReply(UserHelper.USERID, frId.toLongNoException(),
                            mTopicDetailActivity as RxAppCompatActivity , object: OnHttpResponseListenner<Any>{
                          override fun onSuccsess(data: Any?) {
                            mTopicDetailActivity.showToast("认可成功")
                            // 更新页面
                            mTopicDetailActivity.reLoadWapPage2()
                          }

                          override fun onFailure(data: Any?, throwable: Throwable) {
                            mTopicDetailActivity.showToast("认可失败")
                          }
                        })
                      }
                    }
                  })
            }
          }

          // The poster of the reply sees 删除 and everyone else sees the report item, so the two
          // never appear together.
          if (userId.toIntNoException() == UserHelper.USERID) {
            // 本条回复是当前用户回复的，那么显示删除

            Log.d("TopicDetailWebViewJsInterface", "本条回复是当前用户回复的")

            actionSheetBuilder.addSheetItem("删除", ActionSheetBuilder.SheetItemColor.Blue,
                object : ActionSheetBuilder.ActionSheetListener {

                  override fun onItemClick(which: Int) {
                    val listenner = object : OnHttpResponseListenner<Any> {
                      override fun onSuccsess(data: Any?) {
                        mTopicDetailActivity.showToast("删除成功")
                        // 刷新页面
                        mTopicDetailActivity.reLoadWapPage2()
                      }

                      override fun onFailure(data: Any?, throwable: Throwable) {
                        mTopicDetailActivity.showToast("删除失败")
                      }
                    }

                    // Special topics use a separate delete endpoint; both paths share one
                    // listener, which reloads the page on success.
                    if (mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.topicTypeName)) {
                      // 是求助问答
                      iTopicDetailActivityModule.deleteSpecialTopicReply(UserHelper.USERID, frId.toLongNoException(),
                          mTopicDetailActivity as RxAppCompatActivity, listenner)
                    } else {
                      // 不是求助问答
                      iTopicDetailActivityModule.deleteReply(UserHelper.USERID, frId.toLongNoException(),
                          mTopicDetailActivity as RxAppCompatActivity, listenner)
                    }
                  }
                })
          } else {
            actionSheetBuilder.addSheetItem(finalInformStr, ActionSheetBuilder.SheetItemColor.Blue,
                object : ActionSheetBuilder.ActionSheetListener {

                  override fun onItemClick(which: Int) {
                    Log.e("TopicDetailWebViewJsInterface", "clickReply() 去举报")
                    // Uses the flag resolved when the sheet was built, so a reply reported in this
                    // session only shows the already-reported toast.
                    if (finalIsInform.toIntNoException() == TOPIC_REPLY_IS_INFORM_ALREADY) {
                      // 已举报过
                      val alreadInformToast = mTopicDetailActivity.getString(R.string.lt_list_already_infrom)
                      mTopicDetailActivity.showToast(alreadInformToast)
                    } else {
                      Log.e("TopicDetailWebViewJsInterface", "clickReply() 去举报")
                      // The report module defaults to the normal-topic value and switches to the
                      // special-topic value when the activity reports a special topic.
                      var module = TopicApi.INFORM_MODULE_TOPIC
                      if (mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.topicTypeName)) {
                        // 是求助问答
                        module = TopicApi.INFORM_MODULE_SPECIAL_TOPIC
                      }
                      iTopicDetailActivityModule.informReply(UserHelper.USERID, module, frId.toLongNoException(),
                          mTopicDetailActivity as RxAppCompatActivity,
                          object : OnHttpResponseListenner<Any> {
                            override fun onSuccsess(data: Any?) {
                              ToastUtils.showToast(mTopicDetailActivity.applicationContext, "举报成功")
                              // 记录一下当前已经举报的评论id
                              alreayInformReplyIdList = alreayInformReplyIdList.plus(frId.toLongNoException())
                            }

                            override fun onFailure(data: Any?, throwable: Throwable) {
                              ToastUtils.showToast(mTopicDetailActivity.applicationContext, "举报失败")
                            }
                          })
                    }
                  }
                })
          }

          // 复制回复
          actionSheetBuilder.addSheetItem("复制", ActionSheetBuilder.SheetItemColor.Blue,
              object : ActionSheetBuilder.ActionSheetListener {

                // The reply text is not passed in by the page, so it is fetched again by frId
                // before copying.
                override fun onItemClick(which: Int) {
                  Log.e("TopicDetailWebViewJsInterface", "clickReply() 复制")
                  // 先请求一下这条回复的内容
                  val topicDetailApi: TopicDetailApi = TopicDetailApiImpl()
                  val listenner = object : OnHttpResponseListenner<TopicReplyDetailObject> {
                    override fun onSuccsess(data: TopicReplyDetailObject?) {
                      val cmb = mTopicDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                      // A null response body copies an empty string and still shows the success
                      // toast.
                      cmb.primaryClip = ClipData.newPlainText(null, (data?.content
                          ?: ""))

                      mTopicDetailActivity.showToast("复制回复内容成功")
                    }

                    // A failed fetch is silent: nothing is copied and no toast is shown.
                    override fun onFailure(data: TopicReplyDetailObject?, throwable: Throwable) {

                    }
                  }
                  if (mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.mTopicTypeName)) {
                    // 求助问答
                    topicDetailApi
                        .getSpecialTopicReplyDetail(frId.toLongNoException(), mTopicDetailActivity.mTopicId, UserHelper.USERID, "",
                            mTopicDetailActivity as RxAppCompatActivity, listenner)
                  } else {
                    topicDetailApi
                        .getReplyDetail(frId.toLongNoException(), mTopicDetailActivity.mTopicId, UserHelper.USERID, "",
                            mTopicDetailActivity as RxAppCompatActivity, listenner)
                  }
                }
              })
          // The sheet is shown only after every item has been added.
          actionSheetBuilder.show()
        })
      }
    }
  }

  /**
   * 点击详情页面的电台音频的播放
   *
   * @param dianTaiAudioUrl 电台地址
   * @param dianTaiAudioPicUrl 电台图片地址
   */
  @JavascriptInterface
  fun detailDiantaiAudioPlayClick(dianTaiAudioUrl: String, dianTaiAudioPicUrl: String) {
    Log.e("TopicDetailWebViewJsInterface", "detailDiantaiAudioPlayClick()")
    // Clicks are ignored until the topic content has loaded, because the player screen needs its
    // title; the debounce time is not recorded in that case.
    if (mTopicDetailActivity.mTopicDetailAllContent != null) {
      // 防止连点
      val clickTime = Calendar.getInstance().timeInMillis
      if (clickTime - lastDetailDiantaiAudioPlayClickTime > 500) {
        lastDetailDiantaiAudioPlayClickTime = clickTime
        // 点击了音频，准备跳转到音频播放界面

        if (NetworkUtil.isConnected(mTopicDetailActivity.applicationContext)) {
          // The activity is told a jump to the player is under way before any playback state is
          // set.
          mTopicDetailActivity.setClickGoToDianTaiPlayPage(true)

          // PlaySource gets the topic id and, as sourceType, the audio URL before the player
          // activity starts.
          PlaySource.sourceId = mTopicDetailActivity.topicId.toString()
          PlaySource.sourceType = dianTaiAudioUrl

          mainThreadWeakHandler.a(Runnable {
            // 检查图片地址是否完整，不完整则补全
            val completeAudioPicUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(dianTaiAudioPicUrl)
            // 界面跳转
            VoicePlayActivity.start(
                mTopicDetailActivity, TopicDetailActivity.VOICE_PLAY_FROM_TOPIC_DETAIL,
                completeAudioPicUrl, dianTaiAudioUrl,
                mTopicDetailActivity.mTopicDetailAllContent?.title)
          })
        } else {
          // With no connection only a toast is shown, but the debounce time has already been
          // recorded.
          mainThreadWeakHandler.a(Runnable { ToastUtils.showToast(mTopicDetailActivity.applicationContext, "无网络链接") })
        }
      }
    }
  }

  /**
   * 点击广告
   *
   * @param adType 广告的类型
   * @param adVal 根据类型不一样，值也不一样
   */
  @JavascriptInterface
  fun jumpAd(adType: String, adVal: String) {
    // Routes an ad tap by its numeric type: 0 topic, 1 customer-service id broadcast, 2 web page,
    // 3 goods detail broadcast, 4–6 topic detail with a type name, 7 goods list broadcast, and
    // anything else the generic broadcast.
    Log.e("TopicDetailWebViewJsInterface", "jumpAd() 广告 adType = $adType , adVal = $adVal")
    val clickTime = Calendar.getInstance().timeInMillis
    if (clickTime - lastJumpAdClickTime > 500) {
      lastJumpAdClickTime = clickTime

      // Example: adType "3" with adVal "15" sends the package-prefixed goodsdetail broadcast
      // carrying goodsId 15.
      val adTypeInt = adType.toIntNoException()
      // One Intent is created up front, and only the broadcast branches fill it in and send it.
      val intent = Intent()
      if (adTypeInt == 0) {
        // 跳转到话题
        val topicId = adVal.toLongNoException()
        TopicDetailActivity.start(mTopicDetailActivity, topicId)
      } else if (adTypeInt == 1) {
        // 跳转到小能
        intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.xiaoneng"
        intent.putExtra("xnId", adVal)
        mTopicDetailActivity.sendBroadcast(intent)
      } else if (adTypeInt == 2) {
        // 跳转到网页
        WebViewUtilActivity.start(mTopicDetailActivity, adVal)
      } else if (adTypeInt == 3) {
        // 跳转到商品
        intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.goodsdetail"
        intent.putExtra("goodsId", adVal.toIntNoException())
        mTopicDetailActivity.sendBroadcast(intent)
      } else if (adTypeInt == 4) {
        // 跳转到电台
        TopicDetailActivity.start(
            mTopicDetailActivity,
            adVal.toLong(),
            mTopicDetailActivity.getString(R.string.lt_topic_type_diantai))
      } else if (adTypeInt == 5) {
        // 跳转到资讯
        TopicDetailActivity.start(
            mTopicDetailActivity,
            adVal.toLong(),
            mTopicDetailActivity.getString(R.string.lt_topic_type_zixun))
      } else if (adTypeInt == 6) {
        // 跳转到活动详情
        TopicDetailActivity.start(
            mTopicDetailActivity,
            adVal.toLong(),
            mTopicDetailActivity.getString(R.string.lt_topic_type_huodong))
      } else if (adTypeInt == 7) {
        // 跳转到商品列表
        intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.goodslist"
        mTopicDetailActivity.sendBroadcast(intent)
      } else {
        // 其他状态码 发送其他类型的广播
        intent.action = mTopicDetailActivity.packageName + ".topicdetail.ad.open.other"
        mTopicDetailActivity.sendBroadcast(intent)
      }
    }
  }

  /**
   *  JS拼接后的帖子详情和评论内容
   *
   * @param contentJson JS拼接后的内容
   */
  @JavascriptInterface
  fun allContent(contentJson: String?) {
    // Only logs; the content sent here is not used. The flag check only logs when the call arrives
    // during a sort switch.
    Log.e("TopicDetailWebViewJsInterface", "allContent() content = $contentJson")

    if (mTopicDetailActivity.positiveSequenceInReverseIng) {
      Log.e("TopicDetailWebViewJsInterface", "allContent() 当前是正在切换正序倒序，其实点正序倒序的时候并不需要回调这个方法，没办法，前端那边已经设计成这样了")
    }
  }

  /**
   * Only logs its arguments.
   */
  @JavascriptInterface
  fun allDatas(allDatasWithObjects: String?, title: String?, userName: String) {
    Log.e("TopicDetailWebViewJsInterface", "allDatas() allDatasWithObjects = $allDatasWithObjects")
  }

  @JavascriptInterface
  fun goReply(topicId: String) {
    // Opens the native reply editor for the topic itself.
    Log.e("TopicDetailWebViewJsInterface", "goReply() 去回复 topicId = $topicId")
    // 防止连点
    val clickTime = Calendar.getInstance().timeInMillis
    if (clickTime - lastGoReplyTime > 500) {
      lastGoReplyTime = clickTime
      // Replies must be open ("1"); if the topic content has not loaded the check also fails and
      // the ban toast is shown.
      if (mTopicDetailActivity.mTopicDetailAllContent?.replyStatus != "1") {
        val replyBanRetoast = mTopicDetailActivity.getString(R.string.lt_click_comment_not_ban_toast)
        mTopicDetailActivity.showToast(replyBanRetoast)
      } else {
        if (UserHelper.USERID <= 0) {
          // 未登陆，登陆
          ForumBroadcasts().showLoginDialog(mTopicDetailActivity.applicationContext, "r_plzc_bbsregister")
        } else {
          // 跳转到原生的添加评论界面
          val module = mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.topicTypeName)
          // Passes TopicApi.REPLY_TOPIC_FR_ID in place of a reply id, unlike the comment sheet,
          // which passes the tapped frId and user name.
          ReplyTopicActivity
              .start(
                  mTopicDetailActivity, 3, module, TopicDetailActivity.REPLY_FROM_TOPIC_DETAIL,
                  mTopicDetailActivity.topicId, TopicApi.REPLY_TOPIC_FR_ID)
        }
      }
    }
  }

  /**
   * 回复的数据列表为空
   */
  @JavascriptInterface
  fun replyEmpty() {
    // Called by the page when a reply fetch returns nothing.
    Log.e("TopicDetailWebViewJsInterface", "replyEmpty() 没评论更多评论了 mReplyListMid = $mReplyListMid")

    // Still equal to the marker only if no getId or getIdAgain came since the screen opened or
    // since getst reset it, so an empty first page stays silent.
    if (mReplyListMid == REPLY_LIST_MID_DEFAULT) {
      // mReplyListMid 是初始值“null”，说明加载第一页评论的时候就没评论
      Log.e("TopicDetailWebViewJsInterface", "replyEmpty() mReplyListMid = 初始值，也就是说加载第一页的时候就没评论")
    } else {
      // Otherwise this was a load-more request past the last reply: show the no-more-data toast
      // and stop the load-more spinner.
      mainThreadWeakHandler.a(Runnable {
        val toastNoMoreMessage = mTopicDetailActivity.getString(R.string.duia_base_no_more_data)
        mTopicDetailActivity.showToast(toastNoMoreMessage)
        mTopicDetailActivity.finishLoadMore()
      })
    }
  }

  @JavascriptInterface
  fun startAudio() {
    // Pauses the native voice player if it is playing, then broadcasts that playback should start,
    // so two sources never play at once.
    Log.e("TopicDetailWebViewJsInterface", "startAudio() 开始播放帖子里的音频")
    // 开始播放帖子里的音频，先暂停正在播放的音频
    mainThreadWeakHandler.a(Runnable {
      if (VoicePlayer.instance != null) {
        // A null mediaPlayer counts as not playing.
        if (VoicePlayer.instance.mediaPlayer?.isPlaying ?: false) {
          VoicePlayer.instance.pausePlayback()
        }
      }
      ForumBroadcasts().startPlayAudio(mTopicDetailActivity.applicationContext)
    })
  }

  @JavascriptInterface
  fun getst(st: String) {
    // Starts a switch between forward and reverse order; getId must follow to undo the blocking
    // set up here.
    Log.e("TopicDetailWebViewJsInterface", "getSt() st = $st")
    // 开始加载正序或者倒序评论了

    // mReplyListMid 清空
    mReplyListMid = REPLY_LIST_MID_DEFAULT
    // 本地化的st赋值
    mReplyListSt = st


    // Touch and load-more are blocked and the switching flag set before page one is reloaded;
    // getId later resumes touch and clears the flag.
    mainThreadWeakHandler.a(Runnable {
      Log.d("TopicDetailWebViewJsInterface", "当前屏幕可能可以touch，需禁止。因为前端那边在正序倒序时没做处理，可以无限点")
      // 禁止touch
      mTopicDetailActivity.banTouchEvent()

      // 记录当前正在正序倒序
      mTopicDetailActivity.positiveSequenceInReverseIng = true

      // 禁用加载更多
      mTopicDetailActivity.loadMoreEnable(false)
      // Reloads the first page of replies in the new order.
      mTopicDetailActivity.loadReplyListPageIndex1()
    })
  }

  @JavascriptInterface
  fun isNetwork() {
    // 判断网络的话，直接在Android端做了
    Log.e("TopicDetailWebViewJsInterface", "isNetwork() ")
    // Only a missing connection shows a toast; a working one does nothing.
    if (!NetworkUtil.isConnected(mTopicDetailActivity.applicationContext)) {
      mainThreadWeakHandler.a(Runnable {
        val noNetToast = mTopicDetailActivity.getString(R.string.net_error)
        mTopicDetailActivity.showToast(noNetToast)
      })
    }
  }


  /**
   * 获取到最后一条回复的mid，用来判断后页是否有回复
   *
   * @param mid 最后一条回复的mid
   * @param st 正序：0，倒序：1
   */
  @JavascriptInterface
  fun getId(mid: String, loginUserId: String, st: String) {
    // Stores the paging cursor sent by the page after a reply page loads; it also ends a sort
    // switch started by getst.
    Log.e("TopicDetailWebViewJsInterface", "getId() 获取最后一条评论mid=$mid 用户id=$loginUserId  正序倒序st=$st")
    mReplyListMid = mid
    mReplyListSt = st
    mainThreadWeakHandler.a(Runnable {
      // "0" or the literal "undefined" means there is no later reply, so load-more is turned off;
      // any other mid turns it on.
      if (mid == "0" || mid == JS_UNDEFINED) {
        // 无评论了
        mTopicDetailActivity.loadMoreEnable(false)
      } else {
        // 有评论
        mTopicDetailActivity.loadMoreEnable(true)
      }
    })

    // 聊一聊的帖子，结束加载更多
    if (mTopicDetailActivity.isLiaoYiLiaoTopic()) {
      // This call and the touch and flag updates below run directly in this call, not through
      // mainThreadWeakHandler.a.
      mTopicDetailActivity.finishLoadMore()
    }

    // 正序倒序时禁用了touch
    if (mTopicDetailActivity.isBanTouchiTouchEvent()) {
      Log.d("TopicDetailWebViewJsInterface", "当前屏幕禁止touch，需要恢复touch事件")
      mTopicDetailActivity.resumeBanTouchEvent()
    }
    // 正序倒序切换结束
    mTopicDetailActivity.positiveSequenceInReverseIng = false
  }

  /**
   * Like getId it updates the cursor and order, but it only ends the current load-more and leaves
   * load-more on or off as it was. setReplyImgs is only logged.
   */
  @JavascriptInterface
  fun getIdAgain(mid: String, loginUserId: String, st: String,
                 setReplyImgs: Array<String>?) {
    Log.e("TopicDetailWebViewJsInterface", "getIdAgain() 获取最后一条评论mid=$mid 用户id=$loginUserId" + "  正序倒序st=$st" + "  setReplyImgs = $setReplyImgs")

    // 这个也是要看后页是否有评论的
    mReplyListMid = mid
    mReplyListSt = st
    // 结束加载更多
    mainThreadWeakHandler.a(Runnable { mTopicDetailActivity.finishLoadMore() })
  }

  /**
   * 表示没有评论了，可能是帖子被删了
   */
  @JavascriptInterface
  fun htmlEmpty(nonsensicalParameter: String) {
    // 表示没有评论了
    Log.e("TopicDetailWebViewJsInterface", "htmlEmpty() ")
    // The parameter is ignored; any call is treated as the topic having been deleted.
    mainThreadWeakHandler.a(Runnable { mTopicDetailActivity.topicAlreadyDelete() })
  }

}
