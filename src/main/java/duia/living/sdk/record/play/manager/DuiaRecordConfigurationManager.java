/*
 * Hands out one lazily created shared manager whose hooks receive the replay RecordView at view
 * setup and again when the device configuration changes.
 */
package duia.living.sdk.record.play.manager;

import android.content.res.Configuration;

import duia.living.sdk.record.play.view.RecordView;

/**
 * 包名： duia.living.sdk.record.play.manager
 */

public class DuiaRecordConfigurationManager {
    private static DuiaRecordConfigurationManager mInstance;

    /**
     * Checks for null before and inside the class lock, so threads racing past the first check
     * still construct only one manager.
     */
    public static DuiaRecordConfigurationManager getInstance() {
        if (mInstance == null) {
            synchronized (DuiaRecordConfigurationManager.class) {
                if (mInstance == null) {
                    mInstance = new DuiaRecordConfigurationManager();
                }
            }
        }
        return mInstance;
    }

    public void initView(RecordView recordView) {

    }

    public void onConfigurationChanged(Configuration newConfig, RecordView recordView) {

    }
}
