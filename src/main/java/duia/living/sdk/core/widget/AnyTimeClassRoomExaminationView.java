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
}
