package duia.living.sdk.core.functionview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.record.RecordControlView;

/**
 * Builds the panels an overlay's buttons open (share, display ratio, replay speed, gifts), each
 * bound to the overlay that asked.
 */
public class FunctionViewHelper {
    private static final FunctionViewHelper INSTANCE = new FunctionViewHelper();

    public static FunctionViewHelper getInstance() {
        return INSTANCE;
    }

    private static Context contextOf(ControlView controlView) {
        return controlView.getControlRootView().getContext();
    }

    public LivingShareView getLivingShareView(ControlView controlView) {
        LivingShareView view = new LivingShareView(contextOf(controlView));
        view.setControlView(controlView);
        return view;
    }

    public RatioView getRatioView(ControlView controlView) {
        RatioView view = new RatioView(contextOf(controlView));
        view.setRecordControlView(controlView);
        return view;
    }

    public RecordBeisuView getRecordBeisuView(RecordControlView controlView) {
        RecordBeisuView view = new RecordBeisuView(contextOf(controlView));
        view.setRecordControlView(controlView);
        return view;
    }

    /**
     * The gift panel of the live room is not in the commit; an empty panel stands in its place.
     */
    public View getLivingGiftView(LivingControlView controlView) {
        return new FrameLayout(contextOf(controlView));
    }

    /**
     * Nothing is cached between calls, so there is nothing to let go when the room closes.
     */
    public void destory() {
    }
}
