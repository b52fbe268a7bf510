package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingBottomSheetDialog
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * 其他用户的个人主页（按用户 id 打开）
 */
class OtherPersionPageActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getLongExtra(KEY_USER_ID, -1)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = userId.toString() })
            // 给这位用户打赏礼物（需先登录）
            addView(TextView(context).apply {
                id = R.id.lt_other_persion_gift_tv
                setText(R.string.lt_other_persion_gift)
                setOnClickListener {
                    if (UserHelper.USERID > 0) {
                        GiftGivingBottomSheetDialog(this@OtherPersionPageActivity, userId).show()
                    } else {
                        ForumBroadcasts().showLoginDialog(applicationContext)
                    }
                }
            })
        })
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
