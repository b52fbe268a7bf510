/*
 * Drives the replay screen. init builds a DuiaRecordKitProxy, checks the shared action
 * configuration, then initialises the kit, binds it to the view's builders and starts statistics
 * once. process, start, seeking and every lifecycle hook forward to the proxy. When init never
 * created the proxy, they close the activity through the view instead. onStop also saves or stops
 * statistics depending on whether normal replay was playing.
 */
package duia.living.sdk.record.play.presenter;

import android.content.res.Configuration;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.base.basemvp.LivingSdkBasePresenter;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.tongji.RecordTongjiUtil;
import duia.living.sdk.record.play.playerkit.DuiaRecordKitProxy;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;
import duia.living.sdk.record.play.view.RecordView;

public class RecordPresenter extends LivingSdkBasePresenter<RecordView> {
    RecordView view;
    /**
     * Null until init runs. Every forwarding method checks it and finishes the activity when it is
     * still null.
     */
    DuiaRecordKitProxy proxy ;
    /**
     * Created at most once, in init, and only after the configuration check passes. onResume and
     * onStop skip their statistics work while it is null.
     */
    RecordTongjiUtil tongjiUtil;
    public RecordPresenter(RecordView view) {
        this.view = view;
    }


    public void init() {
        try {
            RecordViewBuilder viewBuilder = view.getViewBuilder();
            ChatResourceManager.get().init(ApplicationsHelper.context());
            proxy = new DuiaRecordKitProxy();
            if (proxy == null) {
                LoggerHelper.e("init>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                view.finishActivity();
            } else if (LVDataTransfer.getInstance().getLvData().actionConfig < 1) {
                ToastHelper.showCenterMessage("播放失败,请重新进入");
                LoggerHelper.e("init>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                view.finishActivity();
            } else {
                // init must run before bind, and bind takes both builders from the view.
                proxy.init();
                proxy.bind(viewBuilder, view.getDataBuilder());
                // The null check keeps a repeated init from creating a second statistics helper
                // and counting setup twice.
                if (tongjiUtil==null){
                    tongjiUtil = new RecordTongjiUtil(proxy);
                    tongjiUtil.tongjiInit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void process() {
      if (proxy ==null){
          LoggerHelper.e("process>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
          view.finishActivity();
      }else {
          try {
              // A failure while processing is treated as a data fetch error: the user is asked to
              // retry and the record activity is closed.
              proxy.process();
          } catch (Exception e) {
              e.printStackTrace();
              ToastHelper.showCenterMessage("数据获取失败，请点击重试");
              LivingJumpAppUtils.shutRecordActivity();
          }
      }
    }

    public void start() {
        if (proxy ==null){
            LoggerHelper.e("start>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            view.finishActivity();
        }else {
            proxy.startPlay();
        }
    }
    public DuiaRecordKitProxy getProxyKit(){
        return proxy;
    }
    /**
     * Video statistics restart on each resume, after the kit has resumed.
     */
    @Override
    public void onResume() {
        if (proxy ==null){
            view.finishActivity();
        }else {
            proxy.onResume();
            if (tongjiUtil != null) {
                tongjiUtil.initVideoTongji();
            }
        }


    }

    @Override
    public void onPause() {
        if (proxy ==null){
            LoggerHelper.e("onPause>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            view.finishActivity();
        }else {
            proxy.onPause();
        }
    }

    @Override
    public void onStop() {
        // A replay that was playing normally re-saves its statistics and watch progress before the
        // kit stops.
        if (LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying){
            tongjiUtil.reSaveTongji();
            tongjiUtil.saveWatchProgress();
        } else if (tongjiUtil != null) {
            // A replay that never played reports nothing, and its count stops here too.
            tongjiUtil.stopTongji();
        }
        if (proxy ==null){
            view.finishActivity();
        }else {
            proxy.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (proxy ==null){
            view.finishActivity();
        }else {
            proxy.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Logs entry with a line number read from the current thread's stack trace, before the
        // null check.
        LoggerHelper.e(">>4444444444", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (proxy ==null){
            LoggerHelper.e("onConfigurationChanged>>[newConfig]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            view.finishActivity();
            LoggerHelper.e(">>555555555", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }else {
            proxy.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Passes the saved position to the kit's seekto unchanged.
     */
    public void seekToLastPostion(int lastPosition) {
        if (proxy ==null){
            LoggerHelper.e("seekToLastPostion>>[lastPosition]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            view.finishActivity();
        }else {
            proxy.seekto(lastPosition);
        }

    }


}
