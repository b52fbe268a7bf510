/*
 * Single-method callback interface; its contentClick handles a click on a public dialog's content.
 */
package duia.living.sdk.core.view.control.publicdialogcallback;

public interface PublicDialogContentCallBack {
    void contentClick();
}
