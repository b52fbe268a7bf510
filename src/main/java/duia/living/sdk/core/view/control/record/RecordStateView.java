package duia.living.sdk.core.view.control.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Supplies the replay's state views (net failure, loading, speed picker, play end), each
 * inflated from its layout and set up on first use (the speed panel at once).
 */
public abstract class RecordStateView {
    protected Context mContext;
    private View mNetFailureView;
    private View mLoadingView;
    protected View mRecordBeisu;
    private View mRecordPlayEnd;

    public RecordStateView(Context context) {
        mContext = context;
        // The speed panel is built up front: its state is reset before it is first shown.
        getRecordBeisuView();
    }

    public View getNetFailureView() {
        if (mNetFailureView == null) {
            mNetFailureView = LayoutInflater.from(mContext).inflate(getRecordNetFailureLayoutId(), null);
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

    public View getRecordBeisuView() {
        if (mRecordBeisu == null) {
            mRecordBeisu = LayoutInflater.from(mContext).inflate(getRecordBeisuLayoutId(), null);
            initRecordBeisuView();
        }
        return mRecordBeisu;
    }

    public View getRecordPlayEndView() {
        if (mRecordPlayEnd == null) {
            mRecordPlayEnd = LayoutInflater.from(mContext).inflate(getRecordPlayEndLayoutId(), null);
            initRecordPlayEndView();
        }
        return mRecordPlayEnd;
    }

    protected abstract void initNetFailureView();

    public abstract void initLoadingView();

    protected abstract void initRecordBeisuView();

    protected abstract void initRecordPlayEndView();

    protected abstract int getRecordNetFailureLayoutId();

    public abstract int getLoadingViewLayoutId();

    public abstract int getRecordBeisuLayoutId();

    protected abstract int getRecordPlayEndLayoutId();
}
