/*
 * Extracts a post id from a link and detects post share links. parseTopicId decodes the URL and
 * picks a candidate value by one of three rules: the value after tid=, or the last path segment
 * for portal links, or otherwise the last path segment before any '?'. It accepts that candidate
 * only when it is numeric and the URL contains one of the known topic path markers. Every other
 * case yields -1.
 */
package com.evdanix.duiba.luntan.topicdetail

import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.isNumber
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.luntan.api.ApiProvider
import com.tencent.mars.xlog.Log

class TopicLinkUtil {

    companion object{

    }

    /**
     * 从链接中解析帖子 id，不是帖子链接时返回 -1
     */
    fun parseTopicId(url:String?):Long{
        val urlDecode= HttpUrlUtils.replaceChineseDecode(url)
        var behindLastquestionMarkStr:String
        if(urlDecode.contains("tid=")){
            val questionMarkSplit = urlDecode.split("tid=")
            // Takes the text after the last tid= occurrence; for example 'a?tid=12&x=1' gives
            // '12&x=1', which the next step trims to '12'.
            behindLastquestionMarkStr=questionMarkSplit[questionMarkSplit.size-1]
            if (behindLastquestionMarkStr.contains("&")){
                val indexOf = behindLastquestionMarkStr.indexOf("&")
                behindLastquestionMarkStr = behindLastquestionMarkStr.substring(0,indexOf)
            }
        }else if(urlDecode.contains("/duibaGroupTopic/portal/")){
            val slashSplit = urlDecode.split("/")
            // For portal links this takes the last path segment and drops any query string, so
            // '.../portal/345?from=x' gives '345'.
            behindLastquestionMarkStr=slashSplit[slashSplit.size-1].split("?")[0]
        }else{
            val slashSplit = urlDecode.split("/")
            if (null == slashSplit || slashSplit.isEmpty()) {
                Log.e(
                    "TopicLinkUtil",
                    "urlIsTopicLink() null == slashSplit || slashSplit.size == 0 , 故不是帖子链接"
                )
                return -1
            }
            val behindlastSlashStr = slashSplit[slashSplit.size - 1]
            val questionMarkSplit = behindlastSlashStr.split("?")
            if (null == questionMarkSplit || questionMarkSplit.isEmpty()) {
                Log.e(
                    "TopicLinkUtil",
                    "urlIsTopicLink() null == questionMarkSplit || questionMarkSplit.size == 0 " + ",故不是帖子链接"
                )
                return -1
            }
            Log.e("TopicLinkUtil", "urlIsTopicLink() behindlastSlashStr = $behindlastSlashStr")
            behindLastquestionMarkStr=questionMarkSplit[0]
        }
        Log.e(
            "TopicLinkUtil",
            "urlIsTopicLink() behindLastquestionMarkStr = $behindLastquestionMarkStr"
        )
        // A numeric candidate is still rejected unless the decoded URL contains one of the four
        // topic path markers, so a numeric tail on an unrelated link returns -1.
        return if (behindLastquestionMarkStr.isNumber()) {
            if (urlDecode.contains("normal/topic/")
                || urlDecode.contains("share/topic/")
                || urlDecode.contains(ApiProvider.talkingPath)
                || urlDecode.contains("/duibaGroupTopic/portal/")
            ) {
                behindLastquestionMarkStr.toLongNoException()
            } else {
                -1
            }
        } else {
            -1
        }
    }

    /**
     * 判断当前链接是否为 帖子的 分享链接
     */
    fun isShareTopicLink(url:String?):Boolean{
        // Returns true only for a non-null URL that contains share/topic/.
        return !(url==null || !url.contains("share/topic/"))
    }
}
