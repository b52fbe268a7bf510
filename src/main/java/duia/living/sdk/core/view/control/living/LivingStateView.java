package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Supplies the live room's state views (net failure, loading, class ended). Each is inflated from
 * its layout on first use; the net-failure and loading views are set up then, the end view by
 * whoever shows it (initLivingEndView).
 */
public abstract class LivingStateView {
    protected Context mContext;
    private View mNetFailureView;
    private View mLoadingView;
    private View mLivingEndView;

    public LivingStateView(Context context) {
        mContext = context;
    }

    public View getNetFailureView() {
        if (mNetFailureView == null) {
            mNetFailureView = LayoutInflater.from(mContext).inflate(getNetFailureLayoutId(), null);
            initNetFailureView();
        }
        return mNetFailureView;
    }

    public View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(mContext).inflate(getLoadingViewLayoutId(), null);
            initLoadingView();
        }
        return mLoadingView;
    }

    public View getLivingEndView() {
        if (mLivingEndView == null) {
            mLivingEndView = LayoutInflater.from(mContext).inflate(getLivingEndLayoutId(), null);
        }
        return mLivingEndView;
    }

    protected abstract void initNetFailureView();

    public abstract void initLoadingView();

    public abstract void initLivingEndView();

    public abstract int getNetFailureLayoutId();

    public abstract int getLoadingViewLayoutId();

    public abstract int getLivingEndLayoutId();
}
