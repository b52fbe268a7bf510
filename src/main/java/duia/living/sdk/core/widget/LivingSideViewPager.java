package duia.living.sdk.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the room's side panels (chat, Q&A, material).
 */
public class LivingSideViewPager extends ViewPager {
    public LivingSideViewPager(Context context) {
        super(context);
    }

    public LivingSideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
