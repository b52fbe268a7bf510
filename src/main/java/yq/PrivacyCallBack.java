package yq;

/** Answer of the privacy dialog. */
public interface PrivacyCallBack {
    void onAgree();

    void onDisagree();
}
