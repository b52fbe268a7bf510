/*
 * Hosts one MyReplyFragment in the activity layout and routes the title bar's back and clear
 * buttons through click.
 */
package com.evdanix.duiba.luntan.reply

import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment

/**
 * 回复我的：标题栏的“清空”交给 MyReplyFragment 清除全部回复
 */
class MyReplyActivity : BaseActivity() {

    /**
     * Created with the activity, so click can reach it directly instead of looking it up by tag.
     */
    private val fragment = MyReplyFragment()

    override fun setLayoutRes(): Int = R.layout.lt_activity_my_reply

    override fun handleView() {
        // commitNow attaches the fragment synchronously, so it is in place before any click can
        // arrive.
        supportFragmentManager.beginTransaction()
                .replace(R.id.lt_activity_my_reply_fl, fragment, MyReplyFragment.FRAGMENT_TAG)
                .commitNow()
        findViewById<View>(R.id.lt_activity_my_reply_back).setOnClickListener(this::click)
        findViewById<View>(R.id.lt_activity_my_reply_clear_tv).setOnClickListener(this::click)
    }

    override fun business() {
    }

    override fun click(view: View) {
        when (view.id) {
            R.id.lt_activity_my_reply_back -> finish()
            R.id.lt_activity_my_reply_clear_tv -> fragment.clickClearAllReply()
        }
    }
}
