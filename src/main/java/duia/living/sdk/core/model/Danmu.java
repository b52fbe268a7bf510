package duia.living.sdk.core.model;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

/**
 * One scrolling comment: its text, a gift image, who sent it (type 3 others, 4 self, 5 teacher)
 * and the message type (1 gift).
 */
public class Danmu {
    public SpannableStringBuilder contentSsb;
    public Drawable giftDrawable;
    public int type;
    public int msgType;
}
