/*
 * Base for posting screens, which must provide the listener that receives emoji taps from
 * FaceFragment.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment

abstract class SendPicAccFaceBaseActivity : BaseActivity() {
    abstract val faceFragmentListener: FaceFragment.FaceClickListener
}
