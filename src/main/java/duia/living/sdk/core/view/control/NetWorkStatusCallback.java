package duia.living.sdk.core.view.control;

/**
 * Network changed: connected at all, and whether over mobile data.
 */
public interface NetWorkStatusCallback {
    void netStatus(boolean isConnection, boolean isMobile);
}
