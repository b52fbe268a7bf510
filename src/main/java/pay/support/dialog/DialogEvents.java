package pay.support.dialog;

/**
 * A dialog whose showing, cancelling and dismissing can be listened to.
 */
public interface DialogEvents {

    interface DialogListener {
        void onShow(DialogEvents dialog);

        /** The user backed out of the dialog (back key or a touch outside it). */
        void onCancel(DialogEvents dialog);

        void onDismiss(DialogEvents dialog);
    }
}
