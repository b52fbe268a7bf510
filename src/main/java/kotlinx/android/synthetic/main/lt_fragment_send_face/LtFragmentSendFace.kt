/*
 * Extension properties finding the views of layout lt_fragment_send_face in a Fragment's view,
 * with one findViewById per read. The view!! throws whenever the fragment has no view.
 */
package kotlinx.android.synthetic.main.lt_fragment_send_face

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Views of layout lt_fragment_send_face, by id, in the fragment's view.
 */
val Fragment.face_vp: ViewPager?
    get() = view!!.findViewById<ViewPager>(R.id.face_vp)

/**
 * face_vp's result is nullable and gives null for an absent id. The five radio lookups end in !!
 * and throw in that case instead.
 */
val Fragment.send_news_face_radio1: SimpleDraweeView
    get() = view!!.findViewById<SimpleDraweeView>(R.id.send_news_face_radio1)!!

val Fragment.send_news_face_radio2: SimpleDraweeView
    get() = view!!.findViewById<SimpleDraweeView>(R.id.send_news_face_radio2)!!

val Fragment.send_news_face_radio3: SimpleDraweeView
    get() = view!!.findViewById<SimpleDraweeView>(R.id.send_news_face_radio3)!!

val Fragment.send_news_face_radio4: SimpleDraweeView
    get() = view!!.findViewById<SimpleDraweeView>(R.id.send_news_face_radio4)!!

val Fragment.send_news_face_radio5: SimpleDraweeView
    get() = view!!.findViewById<SimpleDraweeView>(R.id.send_news_face_radio5)!!
