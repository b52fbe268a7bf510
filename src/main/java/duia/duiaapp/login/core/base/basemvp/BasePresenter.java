/*
 * Presenter base that keeps the screen and creates its model on the first getModel() call;
 * release() frees the model only if it was created.
 */
package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.contract.Releasable;

/**
 * Holds the screen and the model built by createModel().
 */
public abstract class BasePresenter<M extends Releasable, V> {
    private final V view;
    private Releasable model;

    public BasePresenter(V view) {
        this.view = view;
    }

    protected abstract Releasable createModel();

    @SuppressWarnings("unchecked")
    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        // Unchecked cast: createModel must return an M, or the caller fails with a
        // ClassCastException.
        return (M) model;
    }

    public V getView() {
        return view;
    }

    public void release() {
        if (model != null) {
            model.release();
        }
    }
}
