/*
 * Single-method callback interface; its rightButtonClick handles a public dialog's right-button
 * click.
 */
package duia.living.sdk.core.view.control.publicdialogcallback;

public interface PublicDialogRightBtnCallBack {
    void rightButtonClick();
}
