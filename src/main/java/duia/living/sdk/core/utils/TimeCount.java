package duia.living.sdk.core.utils;

import android.os.CountDownTimer;

/**
 * Countdown that calls back on every interval (used as a repeating timer with a huge total).
 */
public class TimeCount extends CountDownTimer {

    public interface intervalCall {
        void intervalTime();
    }

    private intervalCall call;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setintervalCall(intervalCall call) {
        this.call = call;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (call != null) call.intervalTime();
    }

    @Override
    public void onFinish() {
    }
}
