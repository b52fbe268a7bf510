package com.evdanix.duiba.luntan.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ForumHttpApi {
    companion object Constants {
        val defaultSort = 0
        var hotSort = 1
            private set
        val newSort = 0
        var oldSort = 1
            private set
        val defaultId = 0L
        var defaultLimit = 2
            private set
        var sharedType=2
            private set
        var sharedPageSize = 3
            private set
        private val unitValue= 1

    }

    //<editor-fold desc="分类列表">
    /**
     * 获取论坛分类列表
     * @param gid 当前课程组Id
     */
    @FormUrlEncoded
    @POST("cate/g-cates")
    fun getTopicCates( @Field("gid") gid: Long): io.reactivex.Observable<BaseModle<List<TopicCates>>>
    //</editor-fold>

    //<editor-fold desc="话题列表">
    /**
     * 通过话题某些属性查询话题列表，当前暂时应用话题分类列表
     * @param lguid 圈子关联的老用户ID
     * @param t 查询类型：1：按标签查询，2：按分类查询，3：按状态查询
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param cid 分类ID,为0查询全部
     * @param len 查询数量
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByCate(@Field("lguid") lguid: Long,
                       @Field("t") t: Int,
                       @Field("gid") gid: Long,
                       @Field("cid") cid: Long,
                       @Field("idx") mid: Int,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 通过话题某些属性查询话题列表，当前应用标签列表，帖子置顶功能
     * @param lguid 圈子关联的老用户ID
     * @param t 查询类型：1：按标签查询，2：按分类查询，3：按状态查询
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param lid 标签ID,为0查询全部
     * @param len 查询数量
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByLabel(@Field("lguid") lguid: Long,
                       @Field("t") t: Int,
                       @Field("gid") gid: Long,
                       @Field("lid") lid: Long,
                       @Field("idx") mid: Int,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>
    /**
     * 通过话题某些属性查询话题列表
     * @param lguid 圈子关联的老用户ID
     * @param t 查询类型：1：按标签查询，2：按分类查询，3：按状态查询 4：按标题查询
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param topic 查询标题
     * @param len 查询数量
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByTitle(@Field("lguid") lguid: Long,
                       @Field("t") t: Int,
                       @Field("gid") gid: Long,
                       @Field("topic") topic: String?,
                       @Field("idx") mid: Int,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 通过话题某些属性查询话题列表
     * @param lguid 圈子关联的老用户ID
     * @param t 查询类型：1：按标签查询，2：按分类查询，3：按状态查询
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param st 对应分享话题模块子tab的项ID,为0查询全部
     * @param len 查询数量
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByState(@Field("lguid") lguid: Long,
                       @Field("t") t: Int,
                       @Field("gid") gid: Long,
                       @Field("st") st: Long,
                       @Field("idx") mid: Int,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 通过话题某些属性查询话题列表
     * @param lguid 圈子关联的老用户ID
     * @param t 查询类型：1：按标签查询，2：按分类查询，3：按状态查询
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param eid 话题EssenceId,为0查询全部
     * @param len 查询数量
     */
    @FormUrlEncoded
    @POST("topic/search")
    fun searchTopicsByEid(@Field("lguid") lguid: Long,
                       @Field("t") t: Int,
                       @Field("gid") gid: Long,
                       @Field("eid") eid: Long,
                       @Field("idx") mid: Int,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 获取热门话题列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     * @param idx StartIndex，初始可以为0
     * @param len 查询数量
     */
    @FormUrlEncoded
    @POST("topic/g-hts")
    fun getHotTopics(@Field("lguid") lguid: Long,
                       @Field("gid") gid: Long,
                       @Field("idx") idx: Int,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 获取Top话题列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     */
    @FormUrlEncoded
    @POST("topic/top-list")
    fun getTopTopics(@Field("lguid") lguid: Long,
                       @Field("gid") gid: Long): io.reactivex.Observable<BaseModle<List<TopicGeneralTop3>>>

    /**
     * 话题详情页面的话题列表 - 通用话题列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param t 类型（0：最新发布 =度娘的最新回复； 1：最赞 =圈子的最心动,2：最热  =圈子的最火热）
     * @param mmid  topicId，第一次为0;当MId为0时，mmid无效
     * @param len 分页量，默认2
     */
    @FormUrlEncoded
    @POST("topic/g-t-list")
    fun getTopicsByType(@Field("lguid") lguid: Long,
                       @Field("gid") gid: Long,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int,
                       @Field("t") t: Int,
                       @Field("mmid") mmid: Long): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 首页的问题列表 - 根据课程组获取所有问题列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param len 分页量，默认2
     * @param s 类型（0：最新；1：历史）
     */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    fun getQuestionTopicsWithSort(@Field("lguid") lguid: Long,
                       @Field("gid") gid: Long,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int,
                       @Field("s") s: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 首页的问题列表 - 根据课程组获取所有问题列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param len 分页量，默认2
     */
    @FormUrlEncoded
    @POST("topic/g-ques-list")
    fun getQuestionTopics(@Field("lguid") lguid: Long,
                       @Field("gid") gid: Long,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 首页的评论列表 - 根据课程组获取所有评论列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     * @param mid StartIndex，初始可以为0
     * @param len 分页量，默认2
     */
    @FormUrlEncoded
    @POST("topic/g-c-list")
    fun getCommentTopics(@Field("lguid") lguid: Long,
                       @Field("gid") gid: Long,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>


    /**
     * 我的-评论列表 - 根据课程组获取所有评论列表
     * @param uid 老用户ID
     * @param lguid 圈子关联的老用户ID
     * @param mid StartIndex，初始可以为0
     * @param len 分页量，默认2
     * @param appType 请求课程id
     */
    @FormUrlEncoded
    @POST("topic/m-ts")
    fun getMyTopics(@Field("uid") uid: Long,
                       @Field("lguid") lguid: Long,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int,
                       @Field("appType") appType: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 获取话题列表
     * @param uid 老用户ID
     * @param lguid 圈子关联的老用户ID
     * @param mid StartIndex，初始可以为0
     * @param len 分页量
     */
    @FormUrlEncoded
    @POST("topic/c-ts")
    fun getTopicsList(@Field("uid") uid: Long,
                       @Field("lguid") lguid: Long,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicGeneral>>>

    //</editor-fold>

    //<editor-fold desc="话题详情">
    /**
     * 获取通用话题详情页的信息(获取话题详情信息，返回json格式。包括置顶置牛接口)，话题属性为：普通
     * @param uid 老用户ID
     * @param tid 话题ID
     * @param addView 是否增加浏览量：1：浏览文章进详情 0：编辑文章进详情
     */
    @FormUrlEncoded
    @POST("topic/g-t-d")
    fun getTopicDetail(@Field("uid") uid: Long,
                       @Field("tid") tid: Long,
                       @Field("addView") addView: Int
    ): io.reactivex.Observable<BaseModle<TopicGeneralDetail>>

    //</editor-fold>

    //<editor-fold desc="获取评论">
    /**
     * 获取评论详情信息 - 所有话题公用
     * @param rid 评论ID
     * @param tid 话题ID
     * @param uid 老用户ID
     * @param signtoken 签名串
     */
    @FormUrlEncoded
    @POST("reply/g-r-d")
    fun getReplyDetail(@Field("rid") rid: Long,
                       @Field("tid") tid: Long,
                       @Field("uid") uid: Long,
                       @Field("signtoken") signtoken: String
    ): io.reactivex.Observable<BaseModle<TopicReplyDetailObject>>
    //</editor-fold>

    //<editor-fold desc="订阅评论回复">
    /**
     * 获取评论列表
     * @param uid 老用户ID
     * @param mid StartIndex，初始可以为0
     * @param len 分页量，默认2
     * @param appType 课程ID
     */
    @FormUrlEncoded
    @POST("reply/f-m-replys")
    fun getMyReplies(@Field("uid") uid: Long,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int,
                       @Field("appType") appType: Int): io.reactivex.Observable<BaseModle<List<TopicGeneralRelyMe>>>


    /**
     * 将用户在对应课程下的圈子消息标记为已读
     * @param uid 老用户ID
     * @param rid 话题回复ID
     */
    /**
     * 用户未读回复数(我的-回复红点)
     * @param uid 老用户ID
     */
    @FormUrlEncoded
    @POST("reply/red-count")
    fun getRedDotCount(@Field("uid") uid: Long): io.reactivex.Observable<BaseModle<String>>

    @FormUrlEncoded
    @POST("reply/red")
    fun markReplyRead(@Field("uid") uid: Long,
                      @Field("rid") rid: Long
    ): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>
    //<editor-fold desc="获取用户举报信息">
    @FormUrlEncoded
    @POST("user/complain")
    fun complainUser(@Field("uid") uid: Long,@Field("t") t: Int,@Field("tid") tid: Long
    ): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>
    //<editor-fold desc="订阅评论列表">
    /**
     * 获取评论列表
     * @param uid 老用户ID
     * @param lguid 圈子关联的老用户ID
     * @param mid StartIndex，初始可以为0
     * @param len 分页量，默认2
     */
    @FormUrlEncoded
    @POST("share/c-ts")
    fun getShareTopicsList(@Field("uid") uid: Long,
                       @Field("lguid") lguid: Long,
                   @Field("t") t: Int,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int
                   ): io.reactivex.Observable<BaseModle<List<TopicSpecial>>>
    //</editor-fold>

    //<editor-fold desc="获取用户最新七天的社区消息总量">
    /**
     * 查询用户最新七天的社区消息总量
     *
     * @param uid 老用户ID
     */
    @FormUrlEncoded
    @POST("/api/reply/c-n-r")
    fun getReplyCount(@Field("uid") uid: Long): io.reactivex.Observable<BaseModle<String>>

    /**
     * 查询用户是否否开启了免打扰功能模式
     *
     * @param uid 老用户ID
     */
    @FormUrlEncoded
    @POST("user/g-u")
    fun getUserIntegral(@Field("uid") uid: Long): io.reactivex.Observable<BaseModle<UserIntegral>>
    //</editor-fold>

    //<editor-fold desc="分享模块首页">
    /**
     * 分享首页的话题列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     */
    @FormUrlEncoded
    @POST("share/g-s-h")
    fun getShareHomeTopics(@Field("lguid") lguid: Long,
                           @Field("gid") gid: Long
    ): io.reactivex.Observable<BaseModle<List<TopicSpecial>>>
    /**
     * 根据参加分享状态和课程组ID获取分享话题列表
     * @param lguid 圈子关联的老用户ID
     * @param gid 课程组ID
     * @param t 状态 1：未参加 2：今日 3：未开始 4：已完成
     * @param mid startIndex-开始索引位置，初始可以为0
     * @param len 分页量，默认3
     */
    @FormUrlEncoded
    @POST("share/gs-t")
    fun getShareTopicsByType(@Field("lguid") lguid: Long,
                       @Field("gid") gid: Long,
                       @Field("t") t: Int,
                       @Field("mid") mid: Long,
                       @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 根据课程组ID获取用户参加的分享列表
     * @param uid 需要进行openapi调用的老用户ID
     * @param mid startIndex-开始索引位置，初始可以为0
     * @param len 分页量，默认3
     */
    @FormUrlEncoded
    @POST("share/g-j-st")
    fun getJoinedShareTopics(@Field("uid") uid: Long,
                             @Field("mid") mid: Long,
                             @Field("len") len: Int
    ): io.reactivex.Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 根据分享话题课程组ID，获取关键字进行分享话题的列表返回
     * @param lguid 老用户ID
     * @param gid 课程组ID
     * @param t  查询分享话题类型 1：按状态查询，2：按标题查询
     * @param topic 话题话题关键字
     * @param idx startIndex-开始索引位置，初始可以为0
     * @param len 查询数量
     */
    @FormUrlEncoded
    @POST("share/search")
    fun searchShareTopics(@Field("lguid") lguid: Long,
                   @Field("gid") gid: Long,
                   @Field("t") t: Int,
                   @Field("topic") topic: String,
                   @Field("idx") idx: Int,
                   @Field("len") len: Int
    ): io.reactivex.Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 获取分享Tab是否显示的状态
     * @param uid 老用户ID
     * @param tid 话题ID（不需要传，默认传0）
     * @param gid 课程组ID
     */
    @FormUrlEncoded
    @POST("share/ds")
    fun getShareStatus(@Field("uid") uid: Long,
                       @Field("tid") tid: Long,
                       @Field("gid") gid: Long
    ): io.reactivex.Observable<BaseModle<Int>>
    //</editor-fold>
    //<editor-fold desc="分享模块话题详情">
    /**
     * 根据话题ID获取分享的话题详情
     * @param uid 需要进行openapi调用的老用户ID
     * @param tid 话题ID
     * @param addView 是否增加浏览量：1：浏览文章进详情 0：编辑文章进详情
     */
    @FormUrlEncoded
    @POST("share/g-t-d")
    fun getShareDetail(@Field("uid") uid: Long,
                        @Field("tid") tid: Long,
                        @Field("addView") addView: Int
    ): io.reactivex.Observable<BaseModle<TopicSpecialDetail>>
    //</editor-fold>
    //<editor-fold desc="分享模块点赞,">
    /**
     * 分享话题点赞
     * @param uid 老用户ID
     * @param tid 点赞txOId
     */
    @FormUrlEncoded
    @POST("share/praise")
    fun praiseShare(@Field("uid") uid: Long,
                        @Field("tid") tid: Long): io.reactivex.Observable<BaseModle<PraiseTopicResInfo>>

    /**
     * 分享话题收藏
     * @param uid 老用户ID
     * @param tid 话题txOId
     */
    @FormUrlEncoded
    @POST("share/collect")
    fun collectShare(@Field("uid") uid: Long,
                        @Field("tid") tid: Long
    ): io.reactivex.Observable<BaseModleNoinfo>

    /**
     * 分享话题取消收藏
     * @param uid 老用户ID
     * @param tid 话题txOId
     */
    @FormUrlEncoded
    @POST("share/cancel-collect")
    fun cancelCollectShare(@Field("uid") uid: Long,
                             @Field("tid") tid: Long
    ): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>
    //<editor-fold desc="获取分享话题关联课程 ">
    /**
     * 根据老用户ID与分享话题ID，获取是否关联课程（无权限、已完成、早早起、其他情况）;与获取评论状态接口合并
     * @param uid 老用户ID
     * @param tid 话题ID
     */
    @FormUrlEncoded
    @POST("share/j-at")
    fun getShareJoinStatus(@Field("uid") uid: Long,
                            @Field("tid") tid: Long): io.reactivex.Observable<BaseModle<Int>>
    //</editor-fold>

    //<editor-fold desc="更新音频分享次数">
    /**
     * 分享页面话题新增收听量及更新图片ID
     * @param id 记录ID
     */
    @FormUrlEncoded
    @POST("share/update-listen")
    fun updateShareListen(@Field("id") id: Long): io.reactivex.Observable<BaseModle<Int>>
    //</editor-fold>

    //<editor-fold desc="获取课程标签">
    /**
     * 获取圈子对应课程下所有标签
     * @param gid 课程ID
     */
    @FormUrlEncoded
    @POST("label/g-lbs")
    fun getLabels(@Field("gid") gid: Long): io.reactivex.Observable<BaseModle<List<LabelLunTanHomeSearch>>>
    //</editor-fold>

    //<editor-fold desc="发布话题相关接口">
    /**
     * 获取发送图片是否需要验证
     * @param gid 课程id
     */
    @FormUrlEncoded
    @POST("duiba/g-gp")
    fun getSendPicValidation(@Field("gid") gid: Int): io.reactivex.Observable<BaseModle<SendPicIsValidationPhoneNo>>
    //</editor-fold>


    //<editor-fold desc="获取商品列表接口">
    /**
     * 获取度币商品列表
     * @param uid 老用户ID
     * @param t 类型(默认0,无需传递)
     * @param mid startIndex-开始索引位置，初始可以为0
     * @param len 分页量，默认10
     */
    @FormUrlEncoded
    @POST("goods/g-list")
    fun getGoodsList(@Field("uid") uid: Long,
                     @Field("t") t: Int,
                     @Field("mid") mid: Long,
                     @Field("len") len: Int): io.reactivex.Observable<BaseModle<List<GoodsDetail>>>
    //</editor-fold>

    //<editor-fold desc="删除社区帖子接口">
    /**
     * 删除社区发表的帖子
     * @param uid 老用户ID
     * @param tid 发布帖子ID
     */
    @FormUrlEncoded
    @POST("/api/topic/delete")
    fun deleteTopic(@Field("uid") uid: Long,
                     @Field("tid") tid: Long): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>


    //<editor-fold desc="删除社区单个消息提醒">
    /**
     * 删除我的消息删除列表数据
     * @param uid 老用户ID
     * @param rid 消息id
     */
    @FormUrlEncoded
    @POST("reply/delete")
    fun deleteReply(@Field("uid") uid: Long,
                    @Field("rid") rid: Long): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>

    //<editor-fold desc="删除分享消息">
    /**
     * 删除我的消息删除分享列表数据
     * @param uid 老用户ID
     * @param rid 消息id
     */
    /**
     * 楼主认可一条回复（求助帖的答案）
     * @param uid 老用户ID
     * @param rid 回复ID
     */
    @FormUrlEncoded
    @POST("reply/recommend")
    fun recommendReply(@Field("uid") uid: Long,
                       @Field("rid") rid: Long): io.reactivex.Observable<BaseModleNoinfo>

    @FormUrlEncoded
    @POST("st-reply/delete")
    fun deleteShareReply(@Field("uid") uid: Long,
                    @Field("rid") rid: Long): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>


    //<editor-fold desc="批量删除社区消息">
    /**
     * 批量删除我的消息列表数据
     * @param uid 老用户ID
     */
    @FormUrlEncoded
    @POST("/api/reply/del-all-sms")
    fun deleteAllReplySms(
            @Field("uid") uid: Int): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>

    //<editor-fold desc="删除社区消息">
    /**
     * 删除我的消息列表数据
     * @param uid 老用户ID
     * @param rid 消息id
     */
    @FormUrlEncoded
    @POST("/api/reply/del-sms")
    fun deleteReplySms(
            @Field("uid") uid: Int, @Field("rid") rid: Int): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>

    //<editor-fold desc="社区帖子点赞">
    /**
     * 点赞
     * @param uid 老用户ID
     * @param tid 点赞txOId
     */
    @FormUrlEncoded
    @POST("topic/praise")
    fun praiseTopic(@Field("uid") uid: Long,
                    @Field("tid") tid: Long): io.reactivex.Observable<BaseModle<PraiseTopicResInfo>>
    //</editor-fold>


    //<editor-fold desc="社区帖子收藏">
    /**
     * 收藏
     * @param uid 老用户ID
     * @param tid 话题txOId
     */
    @FormUrlEncoded
    @POST("topic/collect")
    fun collectTopic(@Field("uid") uid: Long,
                      @Field("tid") tid: Long
    ): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>

    //<editor-fold desc="社区帖子取消收藏">
    /**
     * 取消收藏
     * @param uid 老用户ID
     * @param tid 话题txOId
     */
    @FormUrlEncoded
    @POST("topic/cancel-collect")
    fun cancelCollectTopic(@Field("uid") uid: Long,
                      @Field("tid") tid: Long
    ): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>

    //<editor-fold desc="回复评论">
    /**
     * 回复评论
     * @param uid 老用户ID
     * @param tid 回复对象话题ID
     * @param at 回复对象ID
     * @param frid 回复主题，成功后返回被回复对象ID
     * @param ct 回复内容
     * @param s 回复类型
     * *      Text = 1,           //文本
     *
     *      Audio = 4,          //语音
     *
     *      Video = 5,          //视频
     */
    @FormUrlEncoded
    @POST("reply/publish")
    fun publishReply(@Field("uid") uid: Long,
              @Field("tid") tid: Long,
              @Field("at") at: Int,
              @Field("frid") frid: Long,
              @Field("ct") ct: String,
              @Field("s") s: Int): io.reactivex.Observable<BaseModleNoinfo>

    /**
     * 回复评论
     * @param uid 老用户ID
     * @param tid 回复对象话题ID
     * @param at 回复对象ID
     * @param frid 回复主题，成功后返回被回复对象ID
     * @param ct 回复内容
     * @param s 回复类型
     * *      Text = 1,           //文本
     *
     *      Audio = 4,          //语音
     *
     *      Video = 5,          //视频
     *  @param tno 评论所属话题编号 (从1开始)
     *  @param stid 分享话题tid
     */
    @FormUrlEncoded
    @POST("reply/publish")
    fun publishReplyFull(@Field("uid") uid: Long,
                     @Field("tid") tid: Long,
                     @Field("at") at: Int,
                     @Field("frid") frid: Long,
                     @Field("ct") ct: String,
                     @Field("s") s: Int,
                     @Field("tno") tno: Int,
                     @Field("stid") stid: Long): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>
    //<editor-fold desc="回复分享评论">
    /**
     * 回复评论
     * @param uid 老用户ID
     * @param tid 回复对象话题ID
     * @param at 回复对象ID
     * @param frid 回复主题，成功后返回被回复对象ID
     * @param ct 回复内容
     * @param s 回复类型
     * *      Text = 1,           //文本
     *
     *      Audio = 4,          //语音
     *
     *      Video = 5,          //视频
     */
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun publishShareReply(@Field("uid") uid: Long,
                     @Field("tid") tid: Long,
                     @Field("at") at: Int,
                     @Field("frid") frid: Long,
                     @Field("ct") ct: String,
                     @Field("s") s: Int): io.reactivex.Observable<BaseModleNoinfo>

    /**
     * 回复评论
     * @param uid 老用户ID
     * @param tid 回复对象话题ID
     * @param at 回复对象ID
     * @param frid 回复主题，成功后返回被回复对象ID
     * @param ct 回复内容
     * @param s 回复类型
     * *      Text = 1,           //文本
     *
     *      Audio = 4,          //语音
     *
     *      Video = 5,          //视频
     *  @param tno 评论所属话题编号 (从1开始)
     *  @param stid 评论所属帖子ID
     */
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun publishShareReplyFull(@Field("uid") uid: Long,
                          @Field("tid") tid: Long,
                          @Field("at") at: Int,
                          @Field("frid") frid: Long,
                          @Field("ct") ct: String,
                          @Field("s") s: Int,
                          @Field("tno") tno: Int,
                          @Field("stid") stid: Long): io.reactivex.Observable<BaseModleNoinfo>
    //</editor-fold>

    //<editor-fold desc="获取分享回复详情 ">
    /**
     * 分享评论获取细节
     * @param rid 评论ID
     * @param tid 话题ID
     * @param uid 老用户ID
     * @param signtoken 签名串
     */
    @FormUrlEncoded
    @POST("st-reply/g-r-d")
    fun getShareReplyDetail(@Field("rid") rid: Long,
                       @Field("tid") tid: Long,
                       @Field("uid") uid: Long,
                       @Field("signtoken") signtoken: String): io.reactivex.Observable<BaseModle<TopicReplyDetailObject>>
    //</editor-fold>
}
