/*
 * Implements a chat input bar for a live session. It inflates a bottom menu holding the text field
 * and an emoji panel, watches whether the soft keyboard and the emoji panel are shown, and turns
 * user actions into text for a single OnSendListener. Typed messages, the quick replies "1" and
 * "2", gift strings and order notices all go out through onSend. Keyboard and emoji changes are
 * passed on to optional keyboard and emoji listeners. Four state flags make each show/hide
 * combination react only once. The view must sit in an Activity context, and toDestroy removes the
 * layout listener set up in init.
 */
package duia.living.sdk.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.living.EmjoyStatusCallBack;
import duia.living.sdk.core.view.control.living.LivingSelfNameView;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.view.DuiaKeyBordLisenter;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/******************************************************************************
 * 聊天输入控件
 ******************************************************************************/
public class DuiaChatInputView extends FrameLayout implements BaseViewImpl.OnClickListener {
    /**
     * Order notice texts that sendYHQMessage sends as chat content.
     */
    public static final String ORDER_YHQ = "领取了一张优惠券";
    public static final String ORDER_ZL = "领取了一份资料";
    public static final String ORDER_KC = "抢购了课程";

    /**
     * TAG_FROMINPUT and TAG_COMMON are both 0, so sendMessage also resets the view for TAG_COMMON
     * callers; only TAG_FROMCONTROL (-1) skips the reset.
     */
    public static final int TAG_FROMINPUT = 0;
    public static final int TAG_FROMCONTROL = -1;
    /**
     * Quick-reply flags: in sendMessage they replace the typed text with "1" or "2".
     */
    public static final int TAG_KOU1 = 1;
    public static final int TAG_KOU2 = 2;
    public static final int TAG_COMMON = 0;
    private EmojiLayout ll_emoji_layout;
    private KeyBoardTools keyBoardTools;
    private BottomMenuControl bmc_layout;
    private LinearLayout lin_bottomMenu;
    ImageView iv_kou1;
    ImageView iv_kou2;
    DuiaKeyBordLisenter keyBordLisenter;
    EmjoyStatusCallBack emjoyStatusLisenter;
    LivingSelfNameView effectView;
    private OnSendListener onSendListener;
    /**
     * One-shot guards for the four keyboard/emoji combinations. A value of 0 means that
     * combination is armed. Handling one sets its own flag to -1 and re-arms the other three, so
     * repeated callbacks with an unchanged combination do nothing.
     */
    int showKB_state1 = 0, showKB_state2 = 0, showKB_state3 = 0, showKB_state4 = 0;
    /**
     * The IME send action sends the field's text as a normal input send; returning false does not
     * mark the action as consumed.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_SEND)
                sendMessage(0, TAG_FROMINPUT);
            return false;
        }
    };

    public DuiaChatInputView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DuiaChatInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DuiaChatInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The layout must be inflated before the findViewById lookups, and every listener below
     * depends on those views.
     */
    private void init(Context context) {
        keyBoardTools = new KeyBoardTools(context);
        LayoutInflater.from(context).inflate(R.layout.lv_view_chatinput, this);
        bmc_layout = findViewById(R.id.bmc_layout);
        lin_bottomMenu = findViewById(R.id.lin_bottomMenu);
        ll_emoji_layout = findViewById(R.id.ll_emoji_layout);

        // Binds the emoji panel to the chat EditText; the message callback itself is empty.
        ll_emoji_layout.setEmojiMsgCallBackLisenter(bmc_layout.getmEv_input_chat(), new EmojiLayout.EmojiMsgCallBackLisenter() {
            @Override
            public void emojiMsgCallBack(EditText msgEd) {

            }
        });
        bmc_layout.getmEv_input_chat().setOnEditorActionListener(onEditorActionListener);
        // The cast needs getContext() to be an Activity, otherwise construction fails with
        // ClassCastException.
        keyBoardTools.observeSoftKeyboard((Activity) getContext(), bmc_layout, ll_emoji_layout, bmc_layout.getmEv_input_chat(), new KeyBoardTools.OnSoftKeyboardChangeListener() {
            @Override
            public void onKBEmojiChange(boolean showKB, boolean showEmoji) {
                // While the effect view is visible, changes are ignored and no flag is updated, so
                // the first change after it hides is still handled.
                if (effectView != null && effectView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Keyboard only: listeners get an offset of 50dp converted to pixels, the input
                // moves up and the toggle shows the face icon.
                if (showKB && !showEmoji){
                    if (showKB_state1 == 0) {
                        if (keyBordLisenter != null) {
                            keyBordLisenter.showKB(CommonUtils.dip2px(50.0F));
                        }
                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.OpenEmjoyOrKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }
                        bmc_layout.showUpInput();
                        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
                        showKB_state1 = -1;
                        showKB_state2 = 0;
                        showKB_state3 = 0;
                        showKB_state4 = 0;
                        // The log tag carries a line number read from the current thread's stack
                        // trace.
                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>111" + showKB + showEmoji, "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (!showKB && showEmoji){
                    // Emoji only: the offset adds the panel height. For example, at a density
                    // where 50dp is 100px, a 250px panel gives 350px. The toggle shows the
                    // keyboard icon.
                    if (showKB_state2 == 0) {
                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.OpenEmjoyOrKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }
                        if (keyBordLisenter != null) {
                            keyBordLisenter.showKB(CommonUtils.dip2px(50.0F) + ll_emoji_layout.getHeight());
                        }

                        bmc_layout.showUpInput();
                        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_kb);
                        showKB_state1 = 0;
                        showKB_state2 = -1;
                        showKB_state3 = 0;
                        showKB_state4 = 0;

                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>222" + showKB + showEmoji, "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (!showKB && !showEmoji){
                    // Both hidden: the close callback and hideKB fire, and the input is moved back
                    // down.
                    if (showKB_state3 == 0) {
                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.CloseEmjoyAndKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }
                        if (keyBordLisenter != null) {
                            keyBordLisenter.hideKB();
                        }

                        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
                        bmc_layout.showDownInput();
                        showKB_state1 = 0;
                        showKB_state2 = 0;
                        showKB_state3 = -1;
                        showKB_state4 = 0;

                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>333" + showKB + showEmoji, "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (showKB || showEmoji){
                    // The first three branches cover every other case, so this one is reached only
                    // when both are shown. Only the emoji listener is told; the layout is left as
                    // is.
                    if (showKB_state4 == 0) {
                        if (emjoyStatusLisenter != null) {
                            emjoyStatusLisenter.OpenEmjoyOrKey();
                            emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                        }

                        showKB_state1 = 0;
                        showKB_state2 = 0;
                        showKB_state3 = 0;
                        showKB_state4 = -1;
                        LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>444" + showKB + showEmoji, "", false,
                                "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }


            }
        });
        bmc_layout.setBottomMenuCallBack(new BottomMenuControl.IBottomMenulCallBack() {
            @Override
            public void upEmojiViewChange(ImageView iv_right_up) {
                // Toggle: if the panel is open, bring the keyboard back and hide the panel.
                if (ll_emoji_layout.getVisibility() == View.VISIBLE) {
                    keyBoardTools.showKeyboard(bmc_layout.getmEv_input_chat());
                    ll_emoji_layout.setVisibility(View.GONE);
                    LoggerHelper.e("upEmojiViewChange>>onGlobalLayout>>[iv_right_up]>>隐藏表情", "", false,
                            "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                } else {
                    // Otherwise the keyboard is hidden first and the panel is shown 50 ms later,
                    // so the two do not compete for the same space.
                    keyBoardTools.hideKeyboard(bmc_layout.getmEv_input_chat());
                    BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 50L, new BindingClickHelper.DisposableImpl() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }
                    }, new BaseViewImpl.DoSomeThingDelay() {
                        @Override
                        public void onDelay(Long aLong) {
                            ll_emoji_layout.setVisibility(View.VISIBLE);
                        }
                    });
                    LoggerHelper.e("upEmojiViewChange>>onGlobalLayout>>[iv_right_up]>>显示表情", "", false,
                            "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                }

            }

            @Override
            public void upSendMessage(ImageView iv_right) {
                // The send button sends the same way as the IME send action.
                sendMessage(0, TAG_FROMINPUT);
            }
        });
    }

    public void bindSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    /**
     * Returns the bar to its idle state: face icon, keyboard hidden, emoji panel gone.
     */
    public void resetView() {
        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
        keyBoardTools.hideKeyboard(bmc_layout.getmEv_input_chat());

        if (ll_emoji_layout.getVisibility() == View.VISIBLE) {
            ll_emoji_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds "【礼物_name】" plus a suffix for 5 or 10 gifts. For example, 10 of a gift named X gives
     * "【礼物_X】G十", while other counts get no suffix. The count and callback go along with it.
     * Nothing is sent when no listener is bound.
     */
    public void sendGift(LivingSendGiftEntity livingSendGift, ChatContract.ChatSendCallBack chatSendCallBack) {
        String flag = "";
        if (onSendListener != null) {
            if (livingSendGift.getGiftNum() == 5) {
                flag = "G五";
            } else if (livingSendGift.getGiftNum() == 10) {
                flag = "G十";
            }
            onSendListener.onSend("【礼物_" + livingSendGift.giftName + "】" + flag, livingSendGift.getGiftNum(), chatSendCallBack);
        }
    }

    /**
     * An unmatched or null enum leaves the content empty, and it is still sent.
     */
    public void sendYHQMessage(LivingYHQView.OrderSHowEnum orderSHowEnum) {
        String content = "";
        if (orderSHowEnum == LivingYHQView.OrderSHowEnum.ORDER_YHQ) {
            content = ORDER_YHQ;
        } else if (orderSHowEnum == LivingYHQView.OrderSHowEnum.ORDER_KC) {
            content = ORDER_KC;
        } else if (orderSHowEnum == LivingYHQView.OrderSHowEnum.ORDER_ZL) {
            content = ORDER_ZL;
        }
        if (onSendListener != null) {
            onSendListener.onSend(content, 0, null);
        }
    }

    /**
     * Reads the trimmed field text, which a quick-reply flag may override, clears the field and
     * hands the content to the listener with count 0 and no callback. Empty text is passed on
     * unchanged.
     */
    public void sendMessage(int kouFlag, int inputFlag) {
        if (inputFlag == TAG_FROMINPUT) {
            resetView();
        }
        EditText et = bmc_layout.getmEv_input_chat();
        String content = et.getText().toString().trim();
        if (kouFlag == TAG_KOU1) {
            content = "1";
        } else if (kouFlag == TAG_KOU2) {
            content = "2";
        }
        // The field is cleared even when a quick reply replaced its content, so any typed text is
        // discarded.
        et.setText("");

        if (onSendListener != null) {
            onSendListener.onSend(content, 0, null);
        }
    }

    /**
     * Removes the layout listener registered by observeSoftKeyboard; this needs the same Activity
     * context.
     */
    public void toDestroy() {
        if (keyBoardTools != null) {
            keyBoardTools.removeGlobalOnLayoutListener((Activity) getContext());
        }
    }

    /**
     * Click tracing brackets the handling. The quick-reply buttons pass TAG_COMMON, which equals
     * TAG_FROMINPUT, so these sends also reset the keyboard and emoji panel.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.iv_kou1_face) {
            sendMessage(TAG_KOU1, TAG_COMMON);

        } else if (i == R.id.iv_kou2_face) {
            sendMessage(TAG_KOU2, TAG_COMMON);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Keeps the two external quick-reply views and routes their clicks to onClick.
     */
    public void setKou(ImageView iv_kou1, ImageView iv_kou2) {
        this.iv_kou1 = iv_kou1;
        this.iv_kou2 = iv_kou2;
        BindingClickHelper.clicks(iv_kou1, this);
        BindingClickHelper.clicks(iv_kou2, this);

    }

    public void setKeyBordLisenter(DuiaKeyBordLisenter keyBordLisenter) {
        this.keyBordLisenter = keyBordLisenter;
    }

    public void setEmjoyStatusLisenter(EmjoyStatusCallBack emjoyStatusLisenter) {
        this.emjoyStatusLisenter = emjoyStatusLisenter;
    }

    /**
     * Moves the text of an external TextView into the input, clears it and sends it as
     * TAG_FROMCONTROL, which leaves the keyboard and panel state untouched.
     */
    public void onSpeakFromControlView(TextView tv_msg) {
        bmc_layout.getmEv_input_chat().setText(tv_msg.getText());
        tv_msg.setText("");
        sendMessage(TAG_COMMON, TAG_FROMCONTROL);
    }

    /**
     * Values other than TAG_KOU1 and TAG_KOU2 are ignored.
     */
    public void onChatKouFromControlView(int kouState) {
        if (kouState == TAG_KOU1) {
            sendMessage(TAG_KOU1, TAG_FROMCONTROL);
        } else if (kouState == TAG_KOU2) {
            sendMessage(TAG_KOU2, TAG_FROMCONTROL);
        }
    }

    public void setEffectView(LivingSelfNameView effectView) {
        this.effectView = effectView;
    }

    public EmojiLayout getLl_emoji_layout() {
        return ll_emoji_layout;
    }

    public BottomMenuControl getBmc_layout() {
        return bmc_layout;
    }

    /**
     * Receives every outgoing chat text. giftCount is 0 and the callback is null for all sends
     * except sendGift.
     */
    public interface OnSendListener {
        void onSend(String content, int giftCount, ChatContract.ChatSendCallBack chatSendCallBack);
    }
}
