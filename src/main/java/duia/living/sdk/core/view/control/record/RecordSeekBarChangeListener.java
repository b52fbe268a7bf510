package duia.living.sdk.core.view.control.record;

import android.widget.SeekBar;

/**
 * SeekBar listener with empty defaults, so the replay overlay overrides only what it needs.
 */
public class RecordSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
