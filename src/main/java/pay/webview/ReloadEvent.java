package pay.webview;

/**
 * An operation on a mall page succeeded: the mall page below it reloads.
 */
public class ReloadEvent {
}
