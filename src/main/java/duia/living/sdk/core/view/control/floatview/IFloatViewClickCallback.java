package duia.living.sdk.core.view.control.floatview;

/**
 * Host callback for a tap on the floating mini player.
 */
public interface IFloatViewClickCallback {
    void onFloatViewClickCallback();
}
