package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.text.Html;

/**
 * Common part of the question texts' image getters: the context and the display width
 * (-1 = the picture's own width scaled by density, capped by maxWidth when that is set).
 */
public abstract class BaseImageGetter implements Html.ImageGetter {
    protected Context context;
    protected int width = -1;
    protected int maxWidth = -1;

    public BaseImageGetter(Context context) {
        this.context = context;
    }
}
