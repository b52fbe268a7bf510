package loginlistener;

/** What the one-key login sheet tells its host. */
public interface LoginListener {
    void onPrivacyNotAgreed();

    void finish();

    void onOneKeyLogin();

    void onOtherLogin();
}
