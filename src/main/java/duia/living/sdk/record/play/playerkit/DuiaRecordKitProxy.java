/*
 * Chooses a replay player backend once, from action flags in the shared LVDataTransfer data, and
 * forwards every IDuiaRecordKit call to it unchanged. Each forwarding method goes through
 * getRecordKit. When no flag matched, getRecordKit warns the user, closes the record activity and
 * substitutes a CC kit.
 */
package duia.living.sdk.record.play.playerkit;

import android.content.res.Configuration;

import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

public class DuiaRecordKitProxy implements IDuiaRecordKit {
    /**
     * Stays null when none of the four checked flags is present, and getRecordKit then replaces
     * it.
     */
    IDuiaRecordKit duiaRecordKit;
    public DuiaRecordKitProxy(){
        // Flags 64 or 256 select the CC kit and are checked first, so they win when the Gensee
        // flags 32 or 128 are also set.
        if (LVDataTransfer.getInstance().getLvData().containAction(64) || LVDataTransfer.getInstance().getLvData().containAction(256)) {
            duiaRecordKit = new DuiaRecordCCKit();
        } else if (LVDataTransfer.getInstance().getLvData().containAction(32) || LVDataTransfer.getInstance().getLvData().containAction(128)) {
            duiaRecordKit = new DuiaRecordGenseeKit();
        }
    }
    public IDuiaRecordKit getRecordKit(){
        if (duiaRecordKit != null) {
        } else {
            try {
                if (duiaRecordKit == null) {
                    ToastHelper.showCenterMessage("播放失败,请重新进入");
                    LivingJumpAppUtils.shutRecordActivity();
                    // The fallback object lets the forwarding calls run while the activity closes.
                    // It is stored in the field, so later calls skip this branch.
                    duiaRecordKit = new DuiaRecordCCKit();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return duiaRecordKit;
    }

    @Override
    public void onResume() {
        getRecordKit().onResume();
    }

    @Override
    public void onPause() {
        getRecordKit().onPause();
    }

    @Override
    public void onStop() {
        getRecordKit().onStop();
    }

    @Override
    public void onDestroy() {
        getRecordKit().onDestroy();
    }

    @Override
    public void startPlay() {
        getRecordKit().startPlay();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getRecordKit().onConfigurationChanged(newConfig);

    }

    @Override
    public void seekto(int lastPosition) {
        getRecordKit().seekto(lastPosition);
    }

    @Override
    public void init() {
        getRecordKit().init();
    }

    @Override
    public void bind(RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder) {
        getRecordKit().bind(viewBuilder, dataBuilder);
    }

    @Override
    public void process() {
        getRecordKit().process();
    }

    @Override
    public void replayVideo(int curTime) {
        getRecordKit().replayVideo(curTime);
    }

    /**
     * Gives the same result as getRecordKit, including its fallback.
     */
    public IDuiaRecordKit getIDuiaRecordKit() {
        return getRecordKit();
    }

    @Override
    public void resetLivingPlayUI() {
        getRecordKit().resetLivingPlayUI();
    }
}
