package duia.living.sdk.core.functionview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.model.LivingSendGiftEntity;

import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.view.control.living.LivingControlCallBack;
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
     * The live room's gift panel: one button per gift of the room's pack (keys "【礼物_name】"); a tap
     * sends one of it through the overlay's callback, as the chat input sends gifts, and closes the panel.
     */
    public View getLivingGiftView(final LivingControlView controlView) {
        LinearLayout panel = new LinearLayout(contextOf(controlView));
        for (Map.Entry<String, Drawable> gift : ChatResourceManager.get().getGiftMap().entrySet()) {
            final String name = gift.getKey().replace("【礼物_", "").replace("】", "");
            TextView button = new TextView(panel.getContext());
            button.setText(name);
            button.setCompoundDrawablesWithIntrinsicBounds(null, gift.getValue(), null, null);
            button.setOnClickListener(v -> {
                LivingSendGiftEntity entity = new LivingSendGiftEntity();
                entity.setGiftName(name);
                entity.setGiftNum(1);
                ((LivingControlCallBack) controlView.getActionCallBack()).onGift(entity, null);
                controlView.hideFunctionLayout();
            });
            panel.addView(button);
        }
        return panel;
    }

    /**
     * Nothing is cached between calls, so there is nothing to let go when the room closes.
     */
    public void destory() {
    }
}
