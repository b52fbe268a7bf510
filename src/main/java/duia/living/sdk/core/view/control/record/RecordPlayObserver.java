/*
 * Pushes playback progress into the record control view and turns the final stretch into an end
 * state. update copies position, duration and time labels into the seek bar and text set that
 * matches the current orientation. seekBarChangePos judges where the user released a drag. Within
 * 1000 of the end, both pause playback, show the end view and set the pause icon, unless the state
 * already reads "pause". A drag released anywhere else resumes play.
 */
package duia.living.sdk.core.view.control.record;

import android.content.res.Configuration;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * ## 回播进度的观察者 提醒view更新进度
 */
public class RecordPlayObserver implements RecordObserver {
    @Override
    public void update(RecordControlViewImpl view, int pos, int duration, String currentTime, String sumTime) {
        view.setRecordPlayPos(pos, duration);
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.get_P_SeekBarView().setProgress(pos);
            view.get_P_SeekBarView().setMax(duration);
            view.get_P_SumTimeView().setText(sumTime);
            view.get_P_CurrentTimeView().setText(currentTime);
            // The end zone is 0 < duration - pos < 1000 with a positive duration, or pos equal to
            // duration. Example: duration 60000 and pos 59400 leave 600, so playback ends; pos
            // 58000 leaves 2000, so it continues. When duration and pos are both 0, the equality
            // alone triggers the end.
            if ((duration > 0 && duration - pos < 1000 && duration - pos > 0) || duration == pos) {
                // The end handling is skipped whenever the current state already reads "pause".
                if (!((RecordControlView)view).getCurrentPlayState().equals("pause")) {
                    view.showRecordPlayEndView();
                    ((RecordControlCallBack)view.getActionCallBack()).onPause();
                    ((RecordControlView)view).setPlayStateIcon("pause");
                }
            }
        } else {
            view.get_L_SeekBarView().setProgress(pos);
            view.get_L_SeekBarView().setMax(duration);
            // Landscape has a single label, formatted as current/sum.
            view.get_l_CurrentOrSumTimeView().setText(currentTime + "/" + sumTime);
            if ((duration > 0 && duration - pos < 1000 && duration - pos > 0) || duration == pos) {
                if (!((RecordControlView)view).getCurrentPlayState().equals("pause")) {
                    view.showRecordPlayEndView();
                    ((RecordControlCallBack)view.getActionCallBack()).onPause();
                    ((RecordControlView)view).setPlayStateIcon("pause");
                }
            }
        }
    }

    @Override
    public void seekBarChangePos(RecordControlViewImpl view, int splitProgress) {
        // The release test is 0 <= max - splitProgress < 1000. Example: max 60000 and a release at
        // 59200 leave 800, so playback pauses and the end view shows. A release at 30000 calls
        // onPlay and sets the play icon even if playback was paused.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            /** 如果用户手动拖动到最后1S就改变成暂停状态 */
            if (view.get_P_SeekBarView().getMax() - splitProgress < 1000 && view.get_P_SeekBarView().getMax() - splitProgress >= 0) {
                if (!((RecordControlView)view).getCurrentPlayState().equals("pause")) {
                    view.showRecordPlayEndView();
                    ((RecordControlCallBack)view.getActionCallBack()).onPause();
                    ((RecordControlView)view).setPlayStateIcon("pause");
                }
            } else {
                ((RecordControlCallBack)view.getActionCallBack()).onPlay();
                ((RecordControlView)view).setPlayStateIcon("play");
            }
        } else {
            if (view.get_L_SeekBarView().getMax() - splitProgress < 1000 && view.get_L_SeekBarView().getMax() - splitProgress >= 0) {
                if (!((RecordControlView)view).getCurrentPlayState().equals("pause")) {
                    view.showRecordPlayEndView();
                    ((RecordControlCallBack)view.getActionCallBack()).onPause();
                    ((RecordControlView)view).setPlayStateIcon("pause");
                }
            } else {
                ((RecordControlCallBack)view.getActionCallBack()).onPlay();
                ((RecordControlView)view).setPlayStateIcon("play");
            }
        }
    }
}
