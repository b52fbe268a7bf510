/*
 * An EditText whose companion turns [#emoji_NNN#] tags in text into image spans found by drawable
 * name.
 */
package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import android.text.SpannableString
import android.text.style.ImageSpan
import java.util.regex.Pattern

/**
 * 发帖内容输入框：表情以 ImageSpan 插入到光标处
 */
class FaceEdiText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    companion object {
        /**
         * Exactly three digits are required, so a tag such as [#emoji_12#] never matches and stays
         * as text.
         */
        private val EMOJI_TAG = Pattern.compile("\\[#emoji_(\\d{3})#]")

        /**
         * 把发出时写成 [#emoji_NNN#] 的表情换回 lt_emoji_NNN 图片；找不到图片的留作文字
         */
        fun buildSpannable(context: Context, text: String?): SpannableString {
            val spannable = SpannableString(text ?: "")
            val matcher = EMOJI_TAG.matcher(spannable)
            while (matcher.find()) {
                // For example [#emoji_005#] looks up drawable lt_emoji_005 in this app's package,
                // and the span then covers the whole tag.
                val resId = context.resources.getIdentifier("lt_emoji_" + matcher.group(1), "drawable", context.packageName)
                if (resId != 0) {
                    spannable.setSpan(ImageSpan(context, resId), matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannable
        }
    }
}
