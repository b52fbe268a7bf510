package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * 分享帖子的详情数据
 */

class TopicSpecialDetail : TopicDetailObject() {


    /**
     * The creator, praise, collect and reply fields come from TopicDetailObject.
     */
    var id: Long = 0//post id
    var type: Int = 0//post类型
    var title: String? = null//标题
    var content: String? = null//内容
    var coverUrl: String? = null//封面
    var fileUrl: String? = null//文件链接
    var fileSize: Int = 0//文件大小
    var viewNum: Int = 0//浏览数
    var replyNum: Int = 0//回复数量
    var upNum: Int = 0//点赞数
    var collectNum: Int = 0//收藏数量
    var actNum: Int = 0
    var isJoin: Int = 0//帖子是否通过该用户加入小组
    var groupIds: List<Long>? = null//关联的小组
}
