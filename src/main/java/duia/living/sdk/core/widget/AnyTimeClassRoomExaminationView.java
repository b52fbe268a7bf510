package duia.living.sdk.core.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

/**
 * Panel of the in-class test (随堂考). Its question views are not in the commit; this holds the
 * panel's place, fits it to the orientation and clears it between tests.
 */
public class AnyTimeClassRoomExaminationView extends FrameLayout {

    public AnyTimeClassRoomExaminationView(Context context) {
        super(context);
    }

    /**
     * Full width in portrait, half the screen in landscape.
     */
    public void changesView() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int width = landscape ? getResources().getDisplayMetrics().widthPixels / 2 : LayoutParams.MATCH_PARENT;
        setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public void resetData() {
        removeAllViews();
    }

    private duia.living.sdk.core.view.control.living.LivingAnyTimeClassRoomCloseCallBack closeCallBack;
    private duia.living.sdk.core.view.control.record.RecordACESeekToCallback seekToCallback;

    /**
     * Who closes the panel when the test asks to close.
     */
    public void closeView(duia.living.sdk.core.view.control.living.LivingAnyTimeClassRoomCloseCallBack callBack) {
        this.closeCallBack = callBack;
    }

    /**
     * Who moves the replay when the test asks to jump to a question's time.
     */
    public void setSeekTo(duia.living.sdk.core.view.control.record.RecordACESeekToCallback callBack) {
        this.seekToCallback = callBack;
    }
}
