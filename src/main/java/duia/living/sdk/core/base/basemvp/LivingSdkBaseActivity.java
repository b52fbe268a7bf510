/*
 * MVP base activity, generic over a view type V and a presenter T bound to V. In onCreate it keeps
 * the screen on and registers two receivers: LivingBroadcastReceive for the filter from
 * ToolUtils.livingIntentFilter, and a NetWorkStateReceiver for connectivity changes whose callback
 * reaches the subclass through onNetStatus. initDataAfterView creates the presenter and attaches
 * this activity to it; onResume, onPause and onStop tell the presenter before calling super. Since
 * mPresenter is used without a null check, initDataAfterView must have run before onResume.
 * onDestroy unregisters both receivers, then destroys and detaches the presenter.
 */
package duia.living.sdk.core.base.basemvp;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;

import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.broadcast.LivingBroadcastReceive;
import duia.living.sdk.core.broadcast.NetWorkStateReceiver;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.NetWorkStatusCallback;

/*********************************************************
 * @des:对mvp的activity 基类
 *
 *********************************************************
 */
public abstract class LivingSdkBaseActivity<V, T extends LivingSdkBasePresenter<V>> extends DActivity {
    protected T mPresenter;
    NetWorkStateReceiver netWorkStateReceiver;
    LivingBroadcastReceive broadcastReceive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        if (!ToolUtils.NonNull(broadcastReceive)) {
            broadcastReceive = new LivingBroadcastReceive();
        }
        this.registerReceiver(broadcastReceive, ToolUtils.livingIntentFilter());
        // Bridges the receiver to the subclass: isConnection and isMobile are passed to
        // onNetStatus unchanged.
        NetWorkStatusCallback netWorkStatusCallback=new NetWorkStatusCallback() {
            @Override
            public void netStatus(boolean isConnection,boolean isMobile) {
                onNetStatus(isConnection,isMobile);
            }
        };
        netWorkStateReceiver.setCallback(netWorkStatusCallback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(netWorkStateReceiver, intentFilter);

    }

    public abstract void onNetStatus(boolean isConnection,boolean isMobile);



    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void initDataAfterView() {
        mPresenter = createPresenter();
        // The cast to V is erased at runtime, so a subclass that does not implement V fails only
        // when the presenter later uses its view, not here.
        mPresenter.attachView((V) this);

    }

    /**
     * @return 创建的 mPresenter
     */
    protected abstract T createPresenter();

    @Override
    public void onResume() {
        // The presenter hears of each lifecycle step before the superclass handles it.
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleanup sits in one try so that a failing unregister, which throws if the receiver was
        // never registered, or a presenter error is only printed; finally still calls
        // super.onDestroy. A failure in an early step skips the steps after it.
        try {
            if (ToolUtils.NonNull(netWorkStateReceiver)) {
                this.unregisterReceiver(netWorkStateReceiver);
            }
            if (ToolUtils.NonNull(broadcastReceive)) {
                this.unregisterReceiver(broadcastReceive);
            }
            mPresenter.onDestroy();
            mPresenter.detachView();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }


}
