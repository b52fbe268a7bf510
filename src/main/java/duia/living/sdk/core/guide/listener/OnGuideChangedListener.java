/*
 * Controller reports here once its first page is up, and again after removal.
 */
package duia.living.sdk.core.guide.listener;

import duia.living.sdk.core.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
