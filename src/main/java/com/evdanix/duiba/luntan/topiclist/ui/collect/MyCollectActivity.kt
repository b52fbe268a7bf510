package com.evdanix.duiba.luntan.topiclist.ui.collect

import android.os.Bundle
import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment

/**
 * 我的收藏：holds MyCollectFragment, passing on the uid whose collections are shown.
 */
class MyCollectActivity : BaseActivity() {

    companion object {
        private const val UID_KEY = "uid"

        @JvmStatic
        fun getUidKey(): String = UID_KEY
    }

    override fun setLayoutRes(): Int = R.layout.lt_activity_my_collect

    override fun handleView() {
        val fragment = MyCollectFragment()
        fragment.arguments = Bundle().apply { putLong(UID_KEY, intent.getLongExtra(UID_KEY, 0L)) }
        supportFragmentManager.beginTransaction()
                .replace(R.id.lt_activity_my_collect_fl, fragment)
                .commitNow()
        findViewById<View>(R.id.lt_activity_my_collect_back).setOnClickListener(this::click)
    }

    override fun business() {
    }

    override fun click(view: View) {
        if (view.id == R.id.lt_activity_my_collect_back) {
            finish()
        }
    }
}
