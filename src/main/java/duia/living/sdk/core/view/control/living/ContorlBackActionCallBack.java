package duia.living.sdk.core.view.control.living;

/**
 * Host callback for an overlay's back button.
 */
public interface ContorlBackActionCallBack {
    void onBack();
}
