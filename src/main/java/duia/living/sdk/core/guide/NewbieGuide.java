/*
 * Gathers a guide's label, show limit, pages and listeners in a Builder, then hands them to a new
 * Controller on show(). The Controller decides whether anything is displayed. The setters may be
 * called in any order before show(). Each show() builds a fresh Controller from the pages gathered
 * so far.
 */
package duia.living.sdk.core.guide;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.model.GuidePage;

/**
 * First-run guide overlays: NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show().
 * A label is shown at most showCounts times (counted in preferences).
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        final Activity activity;
        String label;
        /**
         * Defaults to one showing per label.
         */
        int showCounts = 1;
        final List<GuidePage> pages = new ArrayList<>();
        OnGuideChangedListener onGuideChangedListener;
        duia.living.sdk.core.guide.listener.OnPageChangedListener onPageChangedListener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder setOnPageChangedListener(duia.living.sdk.core.guide.listener.OnPageChangedListener listener) {
            this.onPageChangedListener = listener;
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.onGuideChangedListener = listener;
            return this;
        }

        /**
         * The Controller is returned even when it displays nothing, because the limit is reached
         * or there are no pages. The caller can still call remove() on it.
         */
        public Controller show() {
            Controller controller = new Controller(activity, label, showCounts, pages, onGuideChangedListener, onPageChangedListener);
            controller.show();
            return controller;
        }
    }
}
