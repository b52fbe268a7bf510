package duia.duiaapp.login.core.base.contract;

/** A model whose pending requests end with its screen. */
public interface Releasable {
    void release();
}
