/*
 * Binds a mixed list of forum topics into RecyclerView rows, picking a layout per item view type
 * and filling each row from a TopicGeneralTop3, TopicSpecial or TopicGeneral entity. The base
 * adapter calls convert on every bind, and convert hands off to convertItem. That method sets the
 * shared author, title and counter views, then fills the extra views for each type. Praise taps go
 * through setupPraiseClick, which tags the row with its topic so that replies arriving later only
 * change rows still showing that topic. Cancel-collect taps go through showCancelCollectDialog,
 * which removes the row and then sends the request. The ForumListRVView passed in supplies the
 * context, the disposables, the empty placeholder and the usage mode that sets isCollectMode at
 * construction.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.duiabang_core.ShowBigImage.ShowImageArrayActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.duiabang_core.view.ActionSheetBuilder
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApi
import com.evdanix.duiba.luntan.topicdetail.api.TopicDetailApiImpl
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.duiba.luntan.util.NumberFormatter
import com.evdanix.library.util.DensityUtil
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat

/**
 * Desc: 帖子列表 Adapter
 */
class TopicListAdapter(iForumListRVView: ForumListRVView, datas:List<MultiItemEntity>) :BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(datas){

    /**
     * Host list view. The adapter reads its usage mode and context, adds request disposables to it
     * and asks it to show the empty placeholder. Row click handlers also cast it to ForumListRV to
     * record which row was tapped.
     */
    val view:ForumListRVView = iForumListRVView
    /**
     * 收藏列表中显示取消收藏按钮
     */
    private var isCollectMode : Boolean = false

    /**
     * View-type ids and time and date constants shared by every adapter instance. The type ids are
     * read through their getters, and the multi-item base adapter matches an item's itemType
     * against the ids registered in init to choose its layout.
     */
    companion object {

        private var TYPE_EMPTY=-100
        fun getTypeEmpty():Int {return TYPE_EMPTY}

        private var TYPE_HUODONG =-1
        fun getTypeHuodong():Int {return TYPE_HUODONG}

        private var TYPE_ZIXUN = -2
        fun getTypeZixun():Int {return TYPE_ZIXUN}

        private var TYPE_DIANTAI = -3
        fun getTypeDiantai():Int {return TYPE_DIANTAI}

        /*** 其他 ***/
        private var TYPE_OTHER = -4
        fun getTypeOther():Int {return TYPE_OTHER}

        /*** Top3 ***/
        private var TYPE_TOP3 = -5
        fun getTypeTop3():Int {return TYPE_TOP3}

        /**
         * Durations in milliseconds, each built from the one before: a minute is 60,000, an hour
         * is 60 × 60,000 = 3,600,000 and a day is 24 × 3,600,000 = 86,400,000. The L suffix makes
         * the arithmetic Long from the start.
         */
        private var MINUTE_MILLIS = 60 * 1000L
        private var HOUR_MILLIS = 60 * MINUTE_MILLIS
        private var DAY_MILLIS = 24 * HOUR_MILLIS

        /**
         * Each pattern lives in the companion, so one SimpleDateFormat instance per pattern is
         * shared by every caller. Of the three, only DATE_FORMAT has a getter.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd")
        private var TIME_FORMAT = SimpleDateFormat("HH:mm:ss")
        private var DURATION_FORMAT = SimpleDateFormat("mm:ss")

        /**
         * getter
         */
        fun getMinuteMillis():Long{
            return MINUTE_MILLIS
        }

        fun getHourMillis():Long {
            return HOUR_MILLIS
        }

        fun getDayMillis():Long {
            return DAY_MILLIS
        }

        fun getDateFormat():SimpleDateFormat {
            return DATE_FORMAT
        }
    }

    /**
     * Sends the praise requests started in setupPraiseClick. There is one instance per adapter.
     */
    val presenter: TopicDetailApi = TopicDetailApiImpl()

    /**
     * Passed to TopicSpecial.getDianTaiFileSize when binding rows of the TYPE_DIANTAI type.
     */
    private val timeUtil = TimeUtil()

    /**
     * Registers one layout per view type before any row is bound. The multi-item base adapter
     * inflates the layout whose key equals the item's itemType.
     */
    init {
        addItemType(getTypeHuodong(), R.layout.lt_item_topic_list_huodong)
        addItemType(getTypeZixun(), R.layout.lt_item_topic_list_zixun)
        addItemType(getTypeDiantai(), R.layout.lt_item_topic_list_diantai)
        addItemType(getTypeOther(),R.layout.lt_item_topic_list_other)
        addItemType(getTypeTop3(),R.layout.lt_topic_list_she_qu_home_page_top3)

        // Collect mode can only be switched on for the four usage modes listed here; every other
        // mode keeps the default false. It is decided once, so a later change of user or usage
        // mode does not affect an adapter that already exists.
        if (view.useWhere == ForumListRVView.useWhereQ() ||
                view.useWhere == ForumListRVView.useWhereP() ||
                view.useWhere == ForumListRVView.useWhereO() ||
                view.useWhere == ForumListRVView.useWhereN()){
            // Collect mode is turned off only when a poster uid is set (non-zero) and differs from
            // the current user. Example: POST_PERSON_UID 0 gives true, 42 with USERID 42 gives
            // true, and 42 with USERID 7 gives false.
            if (UserHelper.POST_PERSON_UID.toInt()!=0 && UserHelper.POST_PERSON_UID.toInt() != UserHelper.USERID){
                isCollectMode = false
            }else{
                isCollectMode = true
            }
        }
    }

    /**
     * Called by the base adapter on every bind, including for recycled holders. A view keeps
     * whatever state an earlier bind gave it unless the branch taken now sets it again.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        convertItem(helper, item)
    }

    /**
     * Splits on the entity class. TopicGeneralTop3 rows fill only the title, image, highlight
     * label, time and reply count. Every other item is cast to TopicPublic and gets the shared
     * author, title and counter views, then extras chosen by item class, collect mode and view
     * type.
     */
    protected fun convertItem(helper: BaseViewHolder?, item: MultiItemEntity?) {
        Log.d("TopicListAdapter", "convert " + " = " + helper?.adapterPosition)

        if (item is TopicGeneralTop3){

            val titleTv = helper?.getView<TextView>(R.id.lt_item_topic_list_topic_title_tv)
            val top3Sdv = helper?.getView<SimpleDraweeView>(R.id.lt_item_topic_list_home_page_top3_sdv)
            val jiaJingTv = helper?.getView<TextView>(R.id.lt_item_topic_list_home_page_top3_jia_jing_tv)
            val sendDataTv = helper?.getView<TextView>(R.id.lt_item_topic_list_send_topic_data_tv)
            val replyNumTv = helper?.getView<TextView>(R.id.lt_item_topic_list_home_page_top3_reply_num_tv)

            titleTv?.setText((item as TopicGeneralTop3).title)

            val imgs = item.imgs
            // Only the first image is shown. A null or empty list, or an empty or null first
            // entry, falls back to the local no-image drawable.
            var imgUrl = if( imgs != null && imgs.isNotEmpty())imgs.get(0) else ""
            if (TextUtils.isEmpty(imgUrl)){
                top3Sdv?.setActualImageResource(R.drawable.lt_topic_list_top3_no_img)
            }else{
                top3Sdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(imgUrl))
            }

            // The highlight label is hidden with GONE rather than INVISIBLE, so it takes no space
            // when the topic is not highlighted.
            val hightLight = item.isHightLight
            jiaJingTv?.visibility = if( hightLight) View.VISIBLE else View.GONE

            sendDataTv?.setText(item.getDuiaTopicTime())

            replyNumTv?.setText(NumberFormatter().formatCount(item.replyNum))

        } else{

            val headerSdv = helper?.getView<SimpleDraweeView>(R.id.lt_item_topic_list_header_img_sdv)
            val userNameTv = helper?.getView<TextView>(R.id.lt_item_topic_list_user_name_tv)
            val userEmblemSdv = helper?.getView<SimpleDraweeView>(R.id.lt_item_topic_list_user_emblem_sdv)
            val userRightTv = helper?.getView<TextView>(R.id.lt_item_topic_list_user_right_tv)
            val sendDataTv = helper?.getView<TextView>(R.id.lt_item_topic_list_send_topic_data_tv)
            val titleTv = helper?.getView<TextView>(R.id.lt_item_topic_list_topic_title_tv)
            val contentTv = helper?.getView<TextView>(R.id.lt_item_topic_list_topic_content_tv)
            val layout = helper?.getView<LinearLayout>(R.id.lt_item_topic_list_common_layout)

            // Every non-Top3 item must be a TopicPublic; any other MultiItemEntity reaching this
            // line throws a ClassCastException.
            val topic = item as TopicPublic
            val user = topic.user
            /**
             * 用户信息
             */
            val headUrl = user?.picUrl
            headerSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(headUrl))

            //点击帖子列表中的帖子，未登录情况，需拉起登录注册页面
            ViewClickUtil.setThrottledClickListener(layout,object : ClickHandler {
                override fun click(v: View) {
                    // A USERID of zero or below counts as signed out, so the tap opens the login
                    // flow instead of the detail page.
                    if (UserHelper.USERID <= 0) {
                        val forumBroadcasts = ForumBroadcasts()
                        forumBroadcasts.openLoginActivity(mContext,"r_plzc_bbsregister")
                    }
                    else{
                        // the list updates this row from what is done in the detail page
                        (view as? ForumListRV)?.apply {
                            // adapterPosition is read when the row is tapped, not captured at bind
                            // time, so it reflects the row's current place; -1 is stored when the
                            // holder is missing.
                            mClickPosition = helper?.adapterPosition ?: -1
                            mClickPositionTopicId = topic.id
                        }
                        TopicDetailActivity.start(mContext, topic.id, topic.getTypeName(),
                                TopicDetailActivity.getFromType(), topic.getTopicCoverUrl())
                    }
                }
            })
            //点击头像
            //点击帖子列表中的头像,不需要登录，可以直接进入个人主页
            ViewClickUtil.setThrottledClickListener(headerSdv,object:ClickHandler {
                // Opens the author's page without a login check. Nothing happens when the topic
                // has no user.
                override fun click(v: View) {
                    topic.user?.apply {
                        OtherPersionPageActivity.start(mContext, id)
                    }
                }
            })
            // Falls back to the user id when the name is null or empty, and to "-1" when there is
            // no user at all. Example: user id 1234 with an empty username shows "1234".
            val userName = if (TextUtils.isEmpty(user?.username)) {
                (user?.id ?: -1L).toString()
            } else {
                user?.username?:""
            }
            userNameTv?.setText(userName)
            val mecUrl = user?.medal
            userEmblemSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(mecUrl))

            val date = topic.getDuiaTopicTime()
            sendDataTv?.setText(date)

            titleTv?.setText(topic.title)
            // The content view is both hidden and cleared when there is no content, so a recycled
            // row cannot show the previous topic's text.
            if (TextUtils.isEmpty(topic.content)) {
                contentTv?.setVisibility(View.GONE)
                contentTv?.setText("")
            } else {
                contentTv?.setVisibility(View.VISIBLE)
                contentTv?.setText(topic.content)
            }

            val readNumTv = helper?.getView<TextView>(R.id.lt_item_topic_list_read_num_tv)
            // Counts above zero are shown formatted, while zero or a negative count shows the
            // label string instead. The reply count below follows the same rule.
            if (topic.viewNum > 0) {
                readNumTv?.setText(NumberFormatter().formatCount(topic.viewNum))
            } else {
                readNumTv?.setText(mContext.getString(R.string.lt_list_read_text))
            }

            val commonNumTv = helper?.getView<TextView>(R.id.lt_item_topic_list_common_num_tv)
            if (topic.replyNum > 0) {
                commonNumTv?.setText(NumberFormatter().formatCount(topic.replyNum))
            } else {
                commonNumTv?.setText(mContext.getString(R.string.lt_list_comment_text))
            }

            // The right-hand text view has three cases. Special topics show the cancel button only
            // in collect mode. Other topics in collect mode always show it. Other topics outside
            // collect mode show lt_list_already_fix or lt_list_un_fix for TOPIC_TYPE_QIU_ZHU
            // topics, and nothing for any other type.
            if (item is TopicSpecial){
                val topic2 = item as TopicSpecial

                /**
                 * 专栏类型
                 */
                val categoryTv = helper?.getView<TextView>(R.id.lt_item_topic_list_public2_category_tv)
                // The category label is looked up in the static typeToNameMap by the topic's type.
                // A type missing from the map gives null.
                val typeName = TopicSpecial.typeToNameMap.get(topic2.type)
                categoryTv?.setText(typeName)

                /**
                 * 大图
                 */
                val bigPicSdv = helper?.getView<SimpleDraweeView>(R.id.lt_item_topic_list_big_pic_sdv)
                val topicCoverUrl = topic2.getTopicCoverUrl()
                bigPicSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(topicCoverUrl))

                if (isCollectMode){
                    userRightTv?.setText(mContext.getString(R.string.lt_cancel_collect_bt))
                    userRightTv?.setTextSize(18f)
                    // helper.adapterPosition is read at tap time, so the row removed in
                    // showCancelCollectDialog is the one at its current position. The true
                    // argument selects the special cancel request.
                    userRightTv?.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            if (helper != null) {
                                showCancelCollectDialog(view,helper.adapterPosition,topic2.id,true)
                            }
                        }
                    })
                }else{
                    // Clearing the listener leaves the view inert outside collect mode.
                    userRightTv?.setText("")
                    userRightTv?.setTextSize(12f)
                    userRightTv?.setOnClickListener(null)
                }

            }else if (isCollectMode){
                // Non-special topics in collect mode use the same button. The dialog gets
                // isSpecial = false, so the general cancel request is sent.
                userRightTv?.setTextSize(18f)
                userRightTv?.setText(mContext.getString(R.string.lt_cancel_collect_bt))
                userRightTv?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (helper != null) {
                            showCancelCollectDialog(view,helper.adapterPosition,topic.id,false)
                        }
                    }
                })
            }else{
                // Reached only for non-special items outside collect mode, so such items must be
                // TopicGeneral or this cast throws.
                val topic2 = item as TopicGeneral
                userRightTv?.setTextSize(12f)
                // An acceptReplyId above zero selects lt_list_already_fix; otherwise
                // lt_list_un_fix is used.
                if (topic2.type == TopicGeneral.TOPIC_TYPE_QIU_ZHU){
                    if(topic2.acceptReplyId>0)userRightTv?.setText(mContext.getString(R.string.lt_list_already_fix))
                    else userRightTv?.setText(mContext.getString(R.string.lt_list_un_fix))
                }else{
                    userRightTv?.setText("")
                }
            }

            // Only these three view types get the praise views bound here; TYPE_HUODONG rows skip
            // this block.
            if (helper != null && (helper.itemViewType == getTypeOther() ||
                    helper.itemViewType == getTypeDiantai() ||
                    helper.itemViewType == getTypeZixun())){

                /**
                 * 赞
                 */
                val layout = helper.getView<LinearLayout>(R.id.lt_item_topic_list_zan_layout)
                val zanNumTv = helper.getView<TextView>(R.id.lt_item_topic_list_zan_num_tv)
                val zanIcon = helper.getView<IconFontTextView>(R.id.lt_item_topic_list_zan_ictv)


                // Runs on every bind and re-tags the layout with the current topic. That tag is
                // what lets a late reply for an earlier topic see that the row has moved on.
                setupPraiseClick(mContext,layout,zanNumTv,zanIcon,topic)

                if (topic.upNum > 0){
                    zanNumTv?.setText(NumberFormatter().formatCount(topic.upNum))
                }else{
                    zanNumTv?.setText(mContext.getString(R.string.lt_list_click_zan_text))
                }

                // The colour follows the topic's own praise flag. A praise that finished while the
                // row was off screen therefore shows up when the row is bound again.
                if (topic.isAlreadyPraised()){
                    zanNumTv?.setTextColor(mContext.resources?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                    zanIcon?.setTextColor(mContext.resources?.getColor(R.color.bang_color5)?:R.color.bang_color8)

                }else{
                    zanNumTv?.setTextColor(mContext.resources?.getColor(R.color.bang_color8)?:R.color.bang_color8)
                    zanIcon?.setTextColor(mContext.resources?.getColor(R.color.bang_color8)?:R.color.bang_color8)
                }
            }

            // Extras for each view type. A type not matched here gets nothing more.
            when (helper?.itemViewType) {

                getTypeHuodong() -> {

                    // Rows of this type must hold a TopicSpecial, or the cast throws.
                    val topic2 = item as TopicSpecial

                    /**
                     * 参加人数
                     */
                    val joinNumTv = helper?.getView<TextView>(R.id.lt_item_topic_list_huodong_join_num_tv)
                    val himgRv = helper?.getView<RecyclerView>(R.id.lt_item_topic_list_huodong_common_himg_rv)
                    joinNumTv?.setText("" + NumberFormatter().formatCount(topic2.actNum))

                    /**
                     * 头图 RV
                     */
                    val mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    // A new LinearLayoutManager is set on every bind. The spacing decoration is
                    // added only when none exists, so rebinding a recycled row does not stack
                    // gaps.
                    himgRv?.setLayoutManager(mLayoutManager)
                    if (himgRv?.itemDecorationCount == 0) {
                        himgRv?.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(mContext, 5f), 0))
                    }

                    val usersList = topic2.usersList
                    // A null users list sets a null adapter, which empties any avatar strip left
                    // over from a previous topic.
                    val headAdapter = if (usersList != null) HeadImgAdapter(usersList) else null
                    himgRv?.setAdapter(headAdapter)
                    if (headAdapter != null) {
                        // Avatar taps read the user from the head adapter's own data by position
                        // and open that person's page with no login check.
                        headAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                val user = headAdapter.data.get(position)
                                //头像,不需要登录，可以直接进入个人主页
                                OtherPersionPageActivity.start(mContext, user.id)
                            }
                        })
                    }

                }

                getTypeDiantai() -> {
                    val topic2 = item as TopicSpecial

                    val timeTv = helper?.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_time_tv)
                    val lessonNumTv = helper?.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_lesson_num_tv)

                    timeTv?.setText(topic2.getDianTaiFileSize(timeUtil))
                    lessonNumTv?.setText(NumberFormatter().formatCount(topic2.listenNum))
                    // Registers the picture area for the base adapter's child-click callback. Taps
                    // on it go to the host's item-child listener rather than being handled here.
                    helper?.addOnClickListener(R.id.lt_item_topic_list_dianta_pic_layout)

                }

                getTypeOther() -> {

                    val imageRv = helper?.getView<RecyclerView>(R.id.lt_item_topic_list_topic_imgs_rv)
                    val topic2 = item as TopicGeneral
                    val sourceImgs = topic2.imgs

                    // A null or empty image list drops the grid's adapter and hides the grid, so a
                    // recycled row shows no stale images.
                    if (sourceImgs != null && sourceImgs.size != 0) {
                        var imgs = sourceImgs.toMutableList()
                        // At most nine images reach the three-column grid. For example, twelve
                        // URLs are cut to indices 0 to 8.
                        if (imgs.size > 9) imgs = imgs.subList(0, 9)
                        imageRv?.setVisibility(View.VISIBLE)

                        // The grid is configured and its listeners attached only on the first bind
                        // of this holder. Later binds just swap the data with setNewData, so the
                        // layout manager, decoration and listeners are never added twice. The
                        // listeners read helper.adapterPosition when they fire, and that holder
                        // owns this grid, so they follow the row's current position.
                        if (imageRv?.adapter == null) {
                            val mLayoutManager2 = GridLayoutManager(ApplicationHelper.mAppContext, 3)
                            imageRv?.setLayoutManager(mLayoutManager2)
                            imageRv?.setItemAnimator(DefaultItemAnimator())
                            imageRv?.addItemDecoration(SpacesGridLayoutManagerItemDecoration(OtherImgAdapter.imageSpacing / 2, OtherImgAdapter.imageSpacing))

                            val adapter = OtherImgAdapter(imgs)
                            imageRv?.setAdapter(adapter)
                            // An up event anywhere on the grid is passed on as a click on the
                            // whole row and is consumed by returning true. Every other event
                            // returns false and is left to the grid.
                            imageRv?.setOnTouchListener({ v, event ->
                                if (event != null && event.action == MotionEvent.ACTION_UP) {
                                    onItemClickListener.onItemClick(this, helper?.itemView, helper!!.adapterPosition)
                                    true
                                }else{
                                    false
                                }
                            })
                            /**
                             * Item 图片点击 item
                             */
                            adapter.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                                override fun itemClickListenerNoDoubleClick(clickedAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                    //点击占位图 则当item直接点击
                                    if (adapter.data[position] as String == OtherImgAdapter.placeholderText) {
                                        onItemClickListener.onItemClick(this@TopicListAdapter, null, helper!!.adapterPosition)
                                    } else {
                                        // Works on a copy, so removing the placeholder does not
                                        // change the grid's own data.
                                        val adapterData = ArrayList<String>(adapter.data as List<String>)
                                        // remove(Object) drops only the first placeholder and
                                        // reports whether it found one. The index shifts down by
                                        // one only when a placeholder was removed and the tapped
                                        // position is above 1; otherwise the tapped position is
                                        // used unchanged.
                                        val removePostion = adapterData.remove(OtherImgAdapter.placeholderText)
                                        val curIndex: Int
                                        /**
                                         * new     ['null','url1','url2','null']
                                         * old     ['url1','url2']
                                         * refect  ['url1','url2']
                                         *        [0]    [1]     [2]     [3]
                                         */
                                        curIndex = if(removePostion&&position>1)position-1 else position
                                        // The viewer gets the list without the placeholder and the
                                        // start index computed above.
                                        ShowImageArrayActivity.open(this@TopicListAdapter.view.mContext(), adapterData,
                                                curIndex)
                                    }
                                }
                            })

                        } else {
                            (imageRv?.adapter as OtherImgAdapter).setNewData(imgs)
                        }

                    } else {
                        imageRv?.setAdapter(null)
                        imageRv?.setVisibility(View.GONE)
                    }
                }
            }
        }

    }

    /**
     * Wires the praise tap for one row. Tagging the layout with the topic first lets the
     * asynchronous callbacks check, by identity, that the row still shows the same topic before
     * they touch its views. If the row is rebound to another topic, the tag is replaced and a
     * stale reply only updates its topic object.
     */
    private fun setupPraiseClick(context:Context, layout:LinearLayout?, countView:TextView?, iconView:IconFontTextView?, topic:TopicPublic ){
        layout?.setTag(R.id.lt_item_topic_list_zan_layout, topic)
        ViewClickUtil.setThrottledClickListener(layout,object : ClickHandler {
            override fun click(v: View) {
                // Taps on an already-praised topic, or taps made while offline, only show a toast
                // and leave the listener in place.
                if (topic.isAlreadyPraised()) {
                    ToastUtils.showToast(context, R.string.lt_list_click_zan_already_zan)
                } else if (!NetworkUtil.isNetworkConnected(context)) {
                    ToastUtils.showToast(context, R.string.net_error)
                } else {

                    // The listener is removed while the request is in flight so repeated taps
                    // cannot send duplicate praise requests. Both success and failure restore it
                    // by calling setupPraiseClick again while the row still shows this topic.
                    layout?.setOnClickListener(null)

                    // Special topics use praiseSpecialTopic and all others use praiseTopic. Apart
                    // from that, the two callback objects behave the same.
                    if (topic is TopicSpecial){
                        presenter.praiseSpecialTopic(UserHelper.USERID,topic.id,null, object:OnHttpResponseListenner2<PraiseTopicResInfo?>{

                            override fun onSuccsess(info: PraiseTopicResInfo?) {
                                praiseSucceeded(info)
                            }

                            override fun onFailure(info: PraiseTopicResInfo?, e: Throwable) {
                                praiseFailed(info,e)
                            }

                            // The request's disposable is added to the host view's disposables
                            // rather than kept by this adapter.
                            override fun onSubscribe(disposable: Disposable) {
                                view.disposables.add(disposable)
                            }

                            private fun praiseSucceeded(info: PraiseTopicResInfo?) {
                                // The topic model is updated before the tag check, so the praise
                                // and the new count survive even when the row now shows another
                                // topic, and they appear on the next bind. upNum stays unchanged
                                // when the reply body is null.
                                topic.isPraise = TopicPublic.ALREADY_PRAISE
                                if (info != null) {
                                    topic.upNum = info.upNum
                                }
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_success)
                                // Stops here when the row has been rebound to another topic,
                                // leaving its views and listener to that topic's own bind.
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                setupPraiseClick(context,layout,countView,iconView,topic)
                                countView?.setText(NumberFormatter().formatCount(topic.upNum))
                                countView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                                iconView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                            }

                            // On failure the topic stays unpraised. If the row still shows it, the
                            // tap is re-enabled so the user can try again.
                            private fun praiseFailed(info: PraiseTopicResInfo?, throwable: Throwable) {
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_fail)
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                setupPraiseClick(context,layout,countView,iconView,topic)
                            }
                        })
                    }else{
                        // Same flow as the special branch, sent through praiseTopic.
                        presenter.praiseTopic(UserHelper.USERID,topic.id,null, object:OnHttpResponseListenner2<PraiseTopicResInfo?>{

                            override fun onSuccsess(info: PraiseTopicResInfo?) {
                                praiseSucceeded(info)
                            }

                            override fun onFailure(info: PraiseTopicResInfo?, e: Throwable) {
                                praiseFailed(info,e)
                            }

                            override fun onSubscribe(disposable: Disposable) {
                                view.disposables.add(disposable)
                            }

                            private fun praiseSucceeded(info: PraiseTopicResInfo?) {
                                topic.isPraise = TopicPublic.ALREADY_PRAISE
                                if (info != null) {
                                    topic.upNum = info.upNum
                                }
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_success)
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                setupPraiseClick(context,layout,countView,iconView,topic)
                                countView?.setText(NumberFormatter().formatCount(topic.upNum))
                                countView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                                iconView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5)?:R.color.bang_color8)
                            }

                            private fun praiseFailed(info: PraiseTopicResInfo?, throwable: Throwable) {
                                ToastUtils.showToast(context, R.string.lt_list_click_zan_fail)
                                if (layout?.getTag(R.id.lt_item_topic_list_zan_layout) !== topic) return
                                setupPraiseClick(context,layout,countView,iconView,topic)
                            }
                        })
                    }

                }
            }
        })
    }

    /**
     * Shows an action sheet whose single item removes the row at position and then asks the server
     * to cancel the collection. isSpecial chooses between the special and the general cancel call.
     */
    private fun showCancelCollectDialog(view:ForumListRVView,position: Int,id:Long,isSpecial:Boolean) {
        val builder = ActionSheetBuilder(view.mContext())
        builder.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("取消收藏", ActionSheetBuilder.SheetItemColor.Blue,
                        object: ActionSheetBuilder.ActionSheetListener{
                            override fun onItemClick(which: Int) {
                                // When offline, only a toast is shown and the row stays.
                                if (!NetworkUtil.isNetworkConnected(mContext)) {
                                    ToastUtils.showToast(mContext, mContext.getString(R.string.net_error))
                                } else {
                                    // The row is removed locally before the request is sent. Both
                                    // callback slots are null, so the outcome of the request is
                                    // not observed here.
                                    remove(position)
                                    // Removing the last row switches the host to its no-data
                                    // placeholder.
                                    if (data == null || data.size == 0) {
                                        view.showNoDataPlaceholder(Throwable("data is null after removeing."))
                                    }
                                    val impl = TopicDetailApiImpl()
                                    if(isSpecial){
                                        impl.cancelSpecialCollect(UserHelper.USERID,id,null,null)
                                    }else{
                                        impl.cancelCollect(UserHelper.USERID, id, null, null)
                                    }
                                }
                            }
                        }).show()
    }
}
