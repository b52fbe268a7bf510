/*
 * Frame layout that hosts short-lived overlays: a looping alpha pulse on the whole view, a
 * new-message counter label pinned bottom-end, and gift notices that fade in, hold and fade out.
 * The pulse animator and the label are each created on first use and then reused. onDestroy
 * cancels the pulse, drops every child and forgets the label, so a later showNewMsg builds a fresh
 * one. Each gift notice is its own TextView, so several can overlap. Each notice removes itself
 * and then reports to its listener when its fade-out ends.
 */
package duia.living.sdk.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area where other viewers' gift animations play; it also pulses (the "aura") while the replay's
 * outline panel is closed.
 */
public class LivingOtherAnimView extends FrameLayout {
    private ObjectAnimator aura;

    public LivingOtherAnimView(Context context) {
        super(context);
    }

    public LivingOtherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAura() {
        if (aura == null) {
            // Alpha goes 1 → 0.4 → 1 over 1500 ms and repeats forever, so each cycle dims the view
            // and brings it back smoothly.
            aura = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f, 1f);
            aura.setDuration(1500);
            aura.setRepeatCount(ValueAnimator.INFINITE);
        }
        // The isStarted check keeps repeated addAura calls from restarting the cycle in mid-pulse.
        if (!aura.isStarted()) aura.start();
    }

    public void stopAura() {
        if (aura != null) aura.cancel();
        // Cancelling leaves alpha wherever the cycle stopped (for example 0.6), so it is reset to
        // fully opaque here; this also holds when no pulse was ever built.
        setAlpha(1f);
    }

    private android.widget.TextView newMsg;

    /**
     * Shows how many chat messages arrived below the visible part of the list.
     */
    public void showNewMsg(int count) {
        if (newMsg == null) {
            newMsg = new android.widget.TextView(getContext());
            addView(newMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM | android.view.Gravity.END));
        }
        // The listener is set again on every call. It hides the label before notifying, so a tap
        // always clears the counter, even when no listener is registered.
        newMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                hideNewMsg();
                if (newMsgListener != null) newMsgListener.onNewMsg();
            }
        });
        // The text is replaced, not appended to: a count of 3 shows "3条新消息" whatever the label
        // showed before.
        newMsg.setText(count + "条新消息");
        newMsg.setVisibility(VISIBLE);
    }

    public void hideNewMsg() {
        if (newMsg != null) newMsg.setVisibility(GONE);
    }

    public void onDestroy() {
        stopAura();
        removeAllViews();
        // removeAllViews has already detached the label, so the reference is dropped; otherwise
        // showNewMsg would reuse a view that is no longer in the layout.
        newMsg = null;
    }

    /**
     * Tapping the new-messages label: the chat should scroll to the newest message.
     */
    public interface OtherViewActionNewMsgListener {
        void onNewMsg();
    }

    private OtherViewActionNewMsgListener newMsgListener;

    public void addOtherViewActionNewMsgListener(OtherViewActionNewMsgListener listener) {
        this.newMsgListener = listener;
    }

    /**
     * A gift animation has finished.
     */
    public interface LivingGiftStateLisenter {
        void giftAnimEndCallback();
    }

    /**
     * Shows who sent which gift for a moment, then tells the listener.
     */
    public void showSendGift(duia.living.sdk.core.model.LivingSendGiftEntity entity, final LivingGiftStateLisenter listener) {
        final android.widget.TextView gift = new android.widget.TextView(getContext());
        // Sender, "送出", gift name, then " x" and the count; for example, a user sending flower
        // with count 3 reads "user 送出 flower x3".
        gift.setText(entity.getUsername() + " 送出 " + entity.giftName + " x" + entity.getGiftNum());
        if (entity.getGiftDrawable() != null) {
            gift.setCompoundDrawablesWithIntrinsicBounds(null, null, entity.getGiftDrawable(), null);
        }
        addView(gift, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts fully transparent so the first stage fades it in over 500 ms.
        gift.setAlpha(0f);
        gift.animate().alpha(1f).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Second stage: after a 1500 ms hold the notice fades out over 500 ms, so each
                // notice is on screen for about 2.5 s.
                gift.animate().alpha(0f).setStartDelay(1500).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The view is removed before the listener runs, so finished notices do not
                        // pile up in the layout.
                        removeView(gift);
                        if (listener != null) listener.giftAnimEndCallback();
                    }
                }).start();
            }
        }).start();
    }
}
