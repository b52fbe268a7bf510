package duia.living.sdk.chat.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import duia.living.sdk.core.helper.common.CommonUtils;

/**
 * Emoji / gift image inside chat text; wh is the emoji's side in pixels.
 */
public class MyImageSpan extends ImageSpan {
    public static int wh = CommonUtils.dip2px(20f);

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    public MyImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }
}
