package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * 其他用户的个人主页（按用户 id 打开）
 */
class OtherPersionPageActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getLongExtra(KEY_USER_ID, -1).toString() })
    }

    companion object {
        const val KEY_USER_ID = "uid"

        fun start(context: Context, userId: Long) {
            val intent = Intent(context, OtherPersionPageActivity::class.java).putExtra(KEY_USER_ID, userId)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
