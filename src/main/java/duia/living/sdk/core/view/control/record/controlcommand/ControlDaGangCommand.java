package duia.living.sdk.core.view.control.record.controlcommand;

import duia.living.sdk.core.view.control.record.RecordControlActionImpl;
import duia.living.sdk.core.view.control.record.RecordControlViewImpl;

/**
 * Replay overlay button command: hands the view to the action's onDaGang.
 */
public class ControlDaGangCommand {
    private final RecordControlActionImpl action;

    public ControlDaGangCommand(RecordControlActionImpl action) {
        this.action = action;
    }

    public void execute(RecordControlViewImpl view) {
        action.onDaGang(view);
    }
}
