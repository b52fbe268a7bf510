package duia.living.sdk.core.base.basemvp;

/**
 * Presenter base of the living rooms: holds its view between attach and detach, and follows the
 * activity's lifecycle.
 */
public class LivingSdkBasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    }
}
