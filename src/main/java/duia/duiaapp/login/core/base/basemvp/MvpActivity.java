/*
 * Activity base that owns a presenter for the screen's lifetime and releases it in onDestroy.
 */
package duia.duiaapp.login.core.base.basemvp;

import android.os.Bundle;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.base.contract.View2;

/** A login screen with a presenter made by createPresenter before the screen is built. */
public abstract class MvpActivity<P extends BasePresenter> extends DActivity implements View2 {
    private P presenter;

    protected abstract P createPresenter(View2 view);

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that code run from it, such as an overridden
        // initImmersionBar, can already use getPresenter().
        presenter = createPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
