/*
 * Installs one global-layout listener on the activity's decor view. After every layout pass the
 * listener recomputes whether the keyboard is up and whether the emoji panel is visible, and it
 * reports only when either value changes. Calling removeGlobalOnLayoutListener with the same
 * activity detaches it. Showing and hiding the keyboard go through the InputMethodManager of the
 * context given at construction.
 */
package duia.living.sdk.chat.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import duia.living.sdk.chat.widget.EmojiLayout;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;

/**
 * Soft keyboard of the chat input: show / hide it, and tell a listener when the keyboard or the
 * emoji panel opens or closes (the keyboard counts as open when it covers over a quarter of the
 * window).
 */
public class KeyBoardTools {

    public interface OnSoftKeyboardChangeListener {
        void onKBEmojiChange(boolean showKB, boolean showEmoji);
    }

    private final Context context;
    /**
     * Holds the listener from the latest observeSoftKeyboard call so that removal can find it;
     * remove it before observing again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyBoardTools(Context context) {
        this.context = context;
    }

    public void observeSoftKeyboard(Activity activity, BottomMenuControl bottomMenu, final EmojiLayout emojiLayout,
                                    EditText editText, final OnSoftKeyboardChangeListener listener) {
        final View decor = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Both flags start false, so a first layout with the keyboard hidden and no emoji
            // panel reports nothing.
            private boolean lastKB;
            private boolean lastEmoji;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = decor.getRootView().getHeight();
                // The gap between the root height and the bottom of the visible frame is what the
                // keyboard covers. For example, a 2000px root with visible bottom 1200 gives a gap
                // of 800, which is above 500, so the keyboard counts as shown; a 100px bar does
                // not. A zero height never counts.
                boolean showKB = height > 0 && height - r.bottom > height / 4;
                boolean showEmoji = emojiLayout != null && emojiLayout.getVisibility() == View.VISIBLE;
                if (showKB != lastKB || showEmoji != lastEmoji) {
                    lastKB = showKB;
                    lastEmoji = showEmoji;
                    listener.onKBEmojiChange(showKB, showEmoji);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeGlobalOnLayoutListener(Activity activity) {
        if (layoutListener != null) {
            // Clearing the field makes a second call do nothing.
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the keyboard targets this field; SHOW_IMPLICIT is a request
        // the system may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
