/*
 * Single-method callback interface; its leftButtnClick handles a public dialog's left-button
 * click.
 */
package duia.living.sdk.core.view.control.publicdialogcallback;

public interface PublicDialogLeftBtnCallBack {
    void leftButtnClick();
}
