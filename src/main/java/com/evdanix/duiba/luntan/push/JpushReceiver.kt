/*
 * Handles JPush broadcasts, and only the NOTIFICATION_OPENED action leads to navigation; every
 * action is logged. The notification's extra string is checked for two topic markers, and a match
 * opens MyReplyActivity. Otherwise the string is parsed as JSON for a topic id, which counts only
 * when pageFlag is 2. When an id is found, TopicDetailActivity opens with a type name looked up
 * from the general or special topic type.
 */
package com.evdanix.duiba.luntan.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.tencent.mars.xlog.Log
import org.json.JSONException
import org.json.JSONObject

class JpushReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        Log.e("JpushReceiver", "onReceive")
        val action = intent?.action
        Log.e("JpushReceiver", "onReceive action = $action")

        if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == action) {
            // When the extra is missing, the broadcast is ignored.
            val extraStr = intent?.extras?.getString("cn.jpush.android.EXTRA") ?: return
            // The marker test is a plain substring check done before any JSON parsing, so a match
            // wins even if the payload also holds a topicId.
            if (isTopicLink(extraStr!!)){
                val intentTopic = Intent(context, MyReplyActivity::class.java)
                // A broadcast receiver's context is not an Activity, so Android needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                intentTopic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(intentTopic)
            }else {
                // A result of 0 means there is no usable id (parse failure, pageFlag not 2, or
                // keys absent), and no screen is opened.
                val topicId = getTopicId(extraStr!!)
                if (topicId > 0) {
                    var genaralTopicType: Int? = null
                    var specialTopicType: Int? = null
                    try {
                        // optInt returns 0 for missing keys, so after a successful parse both
                        // types are 0 rather than null; they stay null only if parsing throws.
                        val json = NBSJSONObjectInstrumentation.init(extraStr)
                        genaralTopicType = json.optInt("genaralTopicType") //普通话题标识（区别类型）
                        specialTopicType = json.optInt("specialTopicType") //特殊话题标识（区别类型）

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // When the JSON cannot be parsed, both types stay null and the empty string is
                    // passed on as the name.
                    var topictypeName: String? = ""

                    if (genaralTopicType != null) {
                        // The map lookup yields null for an unknown type, and that null reaches
                        // TopicDetailActivity.start. For example, genaralTopicType 3 with
                        // specialTopicType 0 uses the general map's entry for 3.
                        topictypeName = TopicGeneral.TOPIC_TYPE_TO_NAME_MAP.get(genaralTopicType)
                    }

                    // A special topic's type (non-zero) overrides the name taken from genaralTopicType.
                    if (specialTopicType != null && specialTopicType != 0) {
                        topictypeName = TopicSpecial.typeToNameMap.get(specialTopicType!!)
                    }

                    TopicDetailActivity.start(context, topicId, topictypeName)
                }
            }
        }
    }

    private fun isTopicLink(extraStr: String): Boolean {
        if (extraStr.contains("duiba_normal_topic_") || extraStr.contains("duiba_share_topic_")){  //话题界面
            return true
        }
        return false
    }

    private fun getTopicId(extraStr: String): Long {
        var topicId: Long = 0

        // Cheap substring pre-check before parsing. For example, {"pageFlag":2,"topicId":15} gives
        // 15, {"pageFlag":1,"topicId":15} gives 0, and a missing topicId with pageFlag 2 also
        // gives 0.
        if (extraStr.contains("pageFlag") || extraStr.contains("topicId")) {
            var json: JSONObject? = null
            try {
                json = NBSJSONObjectInstrumentation.init(extraStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (json != null) {
                val pageFlag = json.optInt("pageFlag")
                topicId = if (pageFlag == 2) json.optLong("topicId") else 0

            }
        }
        return topicId
    }
}
