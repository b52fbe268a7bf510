/*
 * Holds one guide page's layout resource and optional inflated hook. Both are set through chained
 * setters, and Controller reads them when it reaches this page.
 */
package duia.living.sdk.core.guide.model;

import duia.living.sdk.core.guide.listener.OnLayoutInflatedListener;

/**
 * One page of a guide overlay: its layout and a hook run once it is inflated.
 */
public class GuidePage {
    /**
     * Zero until setLayoutRes is called; Controller inflates whatever value is stored here.
     */
    private int layoutRes;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Null when no hook was set; Controller then skips the call.
     */
    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }

    private final java.util.List<android.view.View> highLights = new java.util.ArrayList<>();

    public GuidePage addHighLight(android.view.View view) {
        highLights.add(view);
        return this;
    }
}
