package duia.living.sdk.record.play.playerkit;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Once a second while a CC replay plays, hands the kit its player's position.
 */
public class DuiaRecordTimerTask {
    private final Timer timer = new Timer("DuiaRecordTimerTask", true);

    public DuiaRecordTimerTask(final DuiaRecordCCKit kit) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (kit.getCCPlayer() != null && kit.getCCPlayer().isPlaying()) {
                    kit.setCurrentTime(kit.getCCPlayer().getCurrentPosition());
                }
            }
        }, 1000, 1000);
    }

    public void cancel() {
        timer.cancel();
    }
}
