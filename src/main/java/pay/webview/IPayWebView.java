package pay.webview;

/**
 * The mall page as the pay presenter sees it.
 */
public interface IPayWebView {

    /** The share that unlocks buying went through: the page reloads to show it. */
    void sharePurchaseReload();
}
