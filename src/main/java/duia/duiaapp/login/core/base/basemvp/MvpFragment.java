/*
 * Fragment base that creates a presenter in onCreate and releases it in onDestroy.
 */
package duia.duiaapp.login.core.base.basemvp;

import android.os.Bundle;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.contract.View2;

/** A login page with a presenter made by createPresenter when the page is created. */
public abstract class MvpFragment<P extends BasePresenter> extends DFragment implements View2 {
    private P presenter;

    protected abstract P createPresenter(View2 view);

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment's onCreate runs before onCreateView, so every DFragment setup hook can use
        // getPresenter(). Release waits for onDestroy, not onDestroyView.
        presenter = createPresenter(this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
