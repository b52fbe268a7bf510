/*
 * Decides microphone access by actually starting a short AMR recording into a temporary file, and
 * success means granted. On any error the answer depends on the device: without the microphone
 * feature it returns true, and with it false. The recorder is stopped and released and the temp
 * file deleted whether the check succeeds or fails.
 */
package com.bokecc.sskt.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

import java.io.File;

class MicrophonePermissionChecker implements PermissionChecker {
    private Context context;

    MicrophonePermissionChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted() throws Throwable {
        MediaRecorder mMediaRecorder = new MediaRecorder();
        File outFile = null;
        try {
            outFile = File.createTempFile("permission", "test");
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(outFile.getAbsolutePath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();

            return true;
        } catch (Throwable e) {
            //出错且设备有麦克风则没有权限
            return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        } finally {
            try {
                // stop() throws if recording never started, so each cleanup step is guarded
                // separately and release still runs.
                mMediaRecorder.stop();
            } catch (Exception e) {
            }
            try {
                mMediaRecorder.release();
            } catch (Exception e) {
            }
            if (outFile != null && outFile.exists()) {
                outFile.delete();
            }
        }
    }
}
