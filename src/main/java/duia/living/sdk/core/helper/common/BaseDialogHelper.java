package duia.living.sdk.core.helper.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog base of the living SDK: subclasses give the layout; the window settings may be set before
 * showing or in onActivityCreated, and are applied when the dialog starts (mWindow is set then).
 */
public abstract class BaseDialogHelper extends DialogFragment {
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    /** Share of the screen width; 0 keeps the content's own width. */
    private float width;
    protected boolean isDimEnabled = true;
    protected Window mWindow;

    protected abstract int setLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(canceledBack);
        mWindow = getDialog().getWindow();
        if (mWindow == null) return;
        mWindow.setGravity(gravity);
        if (width > 0) {
            mWindow.setLayout((int) (getResources().getDisplayMetrics().widthPixels * width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!isDimEnabled) mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setDimEnabled(boolean dimEnabled) {
        this.isDimEnabled = dimEnabled;
    }

    /**
     * Takes the dialog off its FragmentManager if it is still there.
     */
    public void remove() {
        if (isAdded() && getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
