/*
 * Declares the widgets and hooks a record control view exposes beyond ControlView. These are a
 * play button, time labels and a seek bar in two sets, plus a speed display, end-screen show and
 * hide, and a seek-bar reset. RecordPlayObserver writes the _P_ getters in portrait and the
 * _L_/_l_ getters otherwise, where a single label carries both current and total time.
 */
package duia.living.sdk.core.view.control.record;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import duia.living.sdk.core.view.control.ControlView;

/**
 * ## 回放控制器接口
 */
public interface RecordControlViewImpl extends ControlView {

    ImageView get_P_PlayOrPauseView();

    TextView get_P_CurrentTimeView();

    TextView get_P_SumTimeView();

    SeekBar get_P_SeekBarView();

    ImageView get_L_PlayOrPauseView();

    TextView get_l_CurrentOrSumTimeView();

    SeekBar get_L_SeekBarView();

    /**
     * 显示倍速
     */
    void showBeisu();
    /**
     * 显示播放结束的View
     */
    void showRecordPlayEndView();
    /**
     * 隐藏播放结束View
     */
    void hideRecordPlayEndView();
    /**
     * 重新设置seekbar的max值和进度值
     * @param pos 进度
     * @param duration 总进度
     *
     */
    void setRecordPlayPos(int pos, int duration);
}
