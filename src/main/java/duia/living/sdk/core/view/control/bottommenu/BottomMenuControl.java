/*
 * Builds its row in code: a single-line text field that takes the spare width, then two 32dp
 * icons, the emoji switch and a send button that starts hidden. Clicks are only forwarded to the
 * IBottomMenulCallBack, which receives the tapped ImageView and decides what happens. The bar also
 * holds a function list, a pop callback, a rotation count and a mic state, and plays two
 * animations: the emoji icon spins when startRotation gets SHARE, and the whole bar grows from 90%
 * to full size.
 */
package duia.living.sdk.core.view.control.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.CommonUtils;

/**
 * The chat input bar: text field, emoji / keyboard switch, and a send button shown while the
 * input is up (keyboard or emoji panel open).
 */
public class BottomMenuControl extends LinearLayout {

    /** startRotation: turn the share entry to draw attention, or put it back. */
    public static final int SHARE = 1;
    /**
     * startRotation treats any value other than SHARE, including RECOVER, as a reset.
     */
    public static final int RECOVER = 0;

    /**
     * A function entry of the replay menu was tapped (10 consult, 13 Q&A, 14 share, 15 download,
     * 16 points, 19 moments, 23 coupon ...).
     */
    public interface IBottomPopCallBack {
        void function(int id);
    }

    public interface IBottomMenulCallBack {
        void upEmojiViewChange(ImageView iv_right_up);

        void upSendMessage(ImageView iv_right);
    }

    private EditText mEv_input_chat;
    private ImageView iv_right_upemoji;
    private ImageView iv_right_send;
    private IBottomMenulCallBack callBack;
    private IBottomPopCallBack popCallBack;
    /**
     * Starts empty rather than null, and setActionData keeps it non-null.
     */
    private String actionData = "";
    /**
     * Number of full turns per SHARE animation; values below 1 count as one.
     */
    private int rotationCount;

    public BottomMenuControl(Context context) {
        super(context);
        init(context);
    }

    public BottomMenuControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int icon = CommonUtils.dip2px(32);
        mEv_input_chat = new EditText(context);
        mEv_input_chat.setSingleLine(true);
        // Width 0 with weight 1 gives the field all the space the two icons leave.
        addView(mEv_input_chat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        iv_right_upemoji = new ImageView(context);
        iv_right_upemoji.setBackgroundResource(R.drawable.lv_icon_upface);
        addView(iv_right_upemoji, new LayoutParams(icon, icon));
        iv_right_send = new ImageView(context);
        // Stays hidden until showUpInput, so it appears only while input is up.
        iv_right_send.setVisibility(GONE);
        addView(iv_right_send, new LayoutParams(icon, icon));
        iv_right_upemoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check drops clicks that come before setBottomMenuCallBack.
                if (callBack != null) callBack.upEmojiViewChange(iv_right_upemoji);
            }
        });
        iv_right_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.upSendMessage(iv_right_send);
            }
        });
    }

    public EditText getmEv_input_chat() {
        return mEv_input_chat;
    }

    public ImageView getIv_right_upemoji() {
        return iv_right_upemoji;
    }

    public void setBottomMenuCallBack(IBottomMenulCallBack callBack) {
        this.callBack = callBack;
    }

    public void showUpInput() {
        iv_right_send.setVisibility(VISIBLE);
    }

    public void showDownInput() {
        iv_right_send.setVisibility(GONE);
    }

    public void setBottomPopCallBack(IBottomPopCallBack popCallBack) {
        this.popCallBack = popCallBack;
    }

    /**
     * The room's function list from its configuration (e.g. "consult,share,course").
     */
    public void setActionData(String actionData) {
        // Null becomes an empty string, so later reads never see null.
        this.actionData = actionData == null ? "" : actionData;
    }

    public void setRotationCount(int rotationCount) {
        this.rotationCount = rotationCount;
    }

    public void startRotation(int type) {
        // Cancels any running spin so a new one does not stack on it.
        iv_right_upemoji.animate().cancel();
        if (type == SHARE) {
            // Example: rotationCount 3 spins 1080 degrees over 1800 ms; 0 or a negative count
            // gives one 360-degree turn over 600 ms. rotationBy adds to the current angle.
            iv_right_upemoji.animate().rotationBy(360f * Math.max(1, rotationCount)).setDuration(600L * Math.max(1, rotationCount)).start();
        } else {
            // Set directly, so a spin cancelled above ends upright at once.
            iv_right_upemoji.setRotation(0f);
        }
    }

    public void startCourseMenuAnim() {
        // Cancelled first so a repeated call restarts from 90% instead of running two animations.
        animate().cancel();
        setScaleX(0.9f);
        setScaleY(0.9f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    /** Mic state of the menu's mic entry: idle, hand up, on the mic. */
    private int micState;

    public void setMicDownIcon() {
        // The three setters only record 0, 1 or 2 here; nothing in this class reads the value.
        micState = 0;
    }

    public void setMicHandsup() {
        micState = 1;
    }

    public void setMicINGIcon() {
        micState = 2;
    }
}
