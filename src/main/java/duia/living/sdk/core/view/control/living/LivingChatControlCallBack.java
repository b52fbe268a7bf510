package duia.living.sdk.core.view.control.living;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Landscape chat of the live overlay: an emoji picked, a message typed, a kou1/kou2 sent.
 */
public interface LivingChatControlCallBack {
    void onChatEmoji(String key, Drawable drawable);

    void onSpeak(EditText editText);

    void onChatKou(int kou);
}
