package pay.webview;

/**
 * Sent when a payment has ended: the mall page loads the result page at url.
 */
public class FinishPayWebEvent {
    private final String url;

    public FinishPayWebEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
