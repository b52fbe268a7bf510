/*
 * Adds live-only events to the shared overlay callbacks: the mic button, a teacher mark, and a
 * gift whose send result comes back through the given ChatSendCallBack.
 */
package duia.living.sdk.core.view.control.living;

import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.living.chat.kit.ChatContract;

/**
 * Host callbacks of the live overlay.
 */
public interface LivingControlCallBack extends ContorlActionCallBack {
    void upMic();

    void onTeacherMark();

    void onGift(LivingSendGiftEntity entity, ChatContract.ChatSendCallBack callBack);
}
