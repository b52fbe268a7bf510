/*
 * Receives the zero-based index of each page Controller puts up.
 */
package duia.living.sdk.core.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
