package duia.living.sdk.core.view.control.living;

import duia.living.sdk.core.view.control.ContorlActionCallBack;

/**
 * Host callbacks of the live overlay.
 */
public interface LivingControlCallBack extends ContorlActionCallBack {
    void upMic();

    void onTeacherMark();
}
