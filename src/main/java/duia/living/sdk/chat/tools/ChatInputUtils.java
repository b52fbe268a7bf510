/*
 * Turns a chat key string into text whose whole length carries one image span, so the image is
 * drawn in place of the key while the key stays the underlying characters; the bitmap variant
 * builds the span with the application context and bottom alignment.
 */
package duia.living.sdk.chat.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

public class ChatInputUtils {
    public static Spannable convetToSpan(String key, Drawable tag) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(key);
        MyImageSpan span = new MyImageSpan(tag);
        // The span covers every character of key, from 0 to its length, and exclusive bounds keep
        // text typed at either edge from being drawn as part of the image.
        spanBuilder.setSpan(span, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    public static Spannable convetToSpan(String key, Bitmap tag) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(key);
        MyImageSpan span = new MyImageSpan(ApplicationsHelper.context(), tag, DynamicDrawableSpan.ALIGN_BOTTOM);
        spanBuilder.setSpan(span, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }
}
