package duia.living.sdk.core.view.control.living;

/**
 * The soft keyboard opened or closed.
 */
public interface LivingSoftKeyCallBack {
    void SoftKeyOpen();

    void SoftKeyClose();
}
