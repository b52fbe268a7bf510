/*
 * Supplies the forum's HTTP service interfaces and builds web URLs for topic pages. Each of the
 * three services is built by HttpServer.createBaseService through a Lazy delegate, so no client
 * exists until its property is first read. The URL helpers join a base URL from HttpUrlUtils with
 * a path and query parameters. The two detail-page helpers also read the device id and leave the
 * query string to TopicDetailUrlBuilder.
 */
package com.evdanix.duiba.luntan.api

import android.annotation.SuppressLint
import android.content.Context

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.topicdetail.util.TopicDetailUrlBuilder
import com.evdanix.duiba.luntan.util.ActivityUtils

class ApiProvider {
    companion object {
        //<editor-fold desc="设置访问接口">
        private val topicApiLazy:Lazy<ForumHttpApi> = lazy { HttpServer.createBaseService(HttpUrlUtils.baseUrl, ForumHttpApi::class.java)}
        private val keTangApiLazy:Lazy<UserApi> = lazy{ HttpServer.createBaseService(HttpUrlUtils.keTang, UserApi::class.java)}
        /**
         * Where the other two pass a base URL, this passes the string ForumTopicSend, plus
         * HttpServer.readTimeSendTopic as a third argument.
         */
        private val sendTopicApiLazy: Lazy<TopicApi2> = lazy {HttpServer.createBaseService("ForumTopicSend", TopicApi2::class.java, HttpServer.readTimeSendTopic)}
        val forumHttpApi: ForumHttpApi by topicApiLazy
        val keTangHttpApi: UserApi by keTangApiLazy
        val forumSendTopicApi: TopicApi2 by sendTopicApiLazy
        /** The forum API (getRedDotCount etc.) for Java callers. */
        fun getInstance(): ForumHttpApi = forumHttpApi
        /**
         * Returns the same instance as getInstance.
         */
        fun topicApi(): ForumHttpApi = forumHttpApi
        //</editor-fold>

        //<editor-fold desc="设置详情页基础url">
        fun getForumTopicUrl(topicId: Long,diviceId:String): String {
            return HttpUrlUtils.baseUrl_APP+talkingPath+"?tid="+topicId+"&sig="+diviceId+"&forNewVersion=0"
        }
        fun getNormalTopicUrl(topicId: Long,diviceId:String,gid: Int,isWeChat:Int,isShare:Int,appType:Int): String{
            return HttpUrlUtils.baseUrl+"normal/topic/"+topicId+"?sig="+diviceId+"&gid="+gid+"&isWeChat="+isWeChat+"&isShare="+isShare+"&appType="+appType+"&os=2"
        }
        fun getShareTopicUrl(topicId: Long,diviceId:String,gid: Int,isWeChat:Int,isShare:Int,appType:Int): String{
            return HttpUrlUtils.baseUrl+"share/topic/"+topicId+"?sig="+diviceId+"&gid="+gid+"&isWeChat="+isWeChat+"&isShare="+isShare+"&appType="+appType+"&os=2"
        }
        @SuppressLint("MissingPermission")
        fun getTopicDetailGeneralUrl(context: Context,uid:Int,password:String,userType:Int,topicId:Long,gid:Int): String{
            val deviceId=ActivityUtils.getDeviceId(context)
            return StringBuffer().append(HttpUrlUtils.duiaBangNoLoginUrl)
                        .append("?")
                        .append(TopicDetailUrlBuilder.buildUrl(uid,password,userType,deviceId,37,topicId,gid))
                        .toString()
        }
        @SuppressLint("MissingPermission")
        fun getTopicDetailSpecialUrl(context: Context,uid:Int,password:String,userType:Int,topicId:Long,gid:Int): String{
            val deviceId=ActivityUtils.getDeviceId(context)
            return StringBuffer().append(HttpUrlUtils.duiaBangNoLoginUrl)
                    .append("?")
                    .append(TopicDetailUrlBuilder.buildUrl(uid,password,userType,deviceId,36,topicId,gid))
                    .toString()
        }

        /**
         * Read by getForumTopicUrl, and only this companion can reassign it.
         */
        var talkingPath="g-p/duiba/talking"
            private set
        //</editor-fold>
    }

}
