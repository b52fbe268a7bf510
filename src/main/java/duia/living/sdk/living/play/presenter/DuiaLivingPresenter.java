/*
 * Connects a live-playback view to a DuiaLivingKitProxy. init takes the view's ViewBuilder and
 * binds it to a new proxy, which returns chat messages and clear requests to the view through a
 * listener. init also starts a receiver manager on the same builder and proxy, and creates the
 * statistics helper once. The lifecycle callbacks then forward to the proxy and the statistics
 * helper. init must run first, because process, onResume, onStop and onConfigurationChanged use
 * mProxy or tongjiUtil without null checks.
 */
package duia.living.sdk.living.play.presenter;

import android.content.Context;
import android.content.res.Configuration;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.basemvp.LivingSdkBasePresenter;
import duia.living.sdk.core.utils.tongji.LivingTongjiUtil;
import duia.living.sdk.living.play.manager.LivingAudioPhoneReceiverManager;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.view.DuiaLivingView;

public class DuiaLivingPresenter extends LivingSdkBasePresenter<DuiaLivingView> {
    private Context context;
    private DuiaLivingKitProxy mProxy;
    private DuiaLivingView mView;
    LivingTongjiUtil tongjiUtil;
    private LivingAudioPhoneReceiverManager livingAudioPhoneReceiverManager;


    public DuiaLivingPresenter(final Context mContext, DuiaLivingView view) {
        this.context = mContext;
        this.mView = view;
    }

    /**
     * Given to the proxy in init; it forwards each chat message and each clear request unchanged
     * to the view set in the constructor.
     */
    private DuiaLivingListener livingListener = new DuiaLivingListener() {
        @Override
        public void onHaveMessage(DuiaChatMessage duiaChatMessage) {
            mView.onHaveMessage(duiaChatMessage);
        }

        @Override
        public void clearDatas() {
            mView.clearDatas();
        }
    };

    /**
     * The proxy and the receiver manager share one ViewBuilder, so both act on the same views.
     * Because of the null check, a repeated init keeps the existing statistics helper while the
     * proxy and receiver manager are created again.
     */
    public void init() {
        ViewBuilder viewBuilder = mView.initViewBuilder();
        ChatResourceManager.get().init(context);
        mProxy = new DuiaLivingKitProxy();
        mProxy.init(context);
        mProxy.bind(viewBuilder);
        mProxy.bindListener(livingListener);
        livingAudioPhoneReceiverManager = new LivingAudioPhoneReceiverManager(viewBuilder, mProxy);
        livingAudioPhoneReceiverManager.init();
        if (tongjiUtil == null){
            tongjiUtil = new LivingTongjiUtil(mProxy);
            tongjiUtil.tongjiInit();
        }
    }

    public void process() {
        mProxy.process();
    }

    // 开始播放
    public void start() {
        // Of the methods that use mProxy, only this one tolerates a call before init; it then does
        // nothing.
        if (mProxy != null) {
            mProxy.startPlay();
        }
    }

    public DuiaLivingKitProxy getLivingKit() {
        return mProxy;
    }


    @Override
    public void onResume() {
        mProxy.onResume();
        tongjiUtil.initVideoTongji();
    }

    @Override
    public void onPause() {
        mProxy.onPause();
    }

    @Override
    public void onStop() {
        // Statistics and watch progress are saved before the proxy is stopped.
        tongjiUtil.saveTongji();
        tongjiUtil.saveWatchProgress();
        mProxy.onStop();
    }

    @Override
    public void onDestroy() {
        // If the proxy teardown throws, release is not reached. Any exception is printed and
        // swallowed so destroy finishes without crashing.
        try {
            mProxy.onDestory();
            livingAudioPhoneReceiverManager.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mProxy.onConfigurationChanged(newConfig);
    }
}
