/*
 * Stores a per-view flag in the novice_tips preferences, keyed by view id. remove hides the view
 * and sets the flag, and needShow reads it back. show fades the view in over 300 ms. hide only
 * hides the view, so the tip can return.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A first-time tip bubble: shown until it has been removed once (remembered per view id).
 */
public class PromptView extends FrameLayout {
    private static final String SP = "novice_tips";

    public PromptView(Context context) {
        super(context);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String key() {
        // Views without an id all get getId -1, so they share one key and one removal covers them
        // all.
        return "removed_" + getId();
    }

    public boolean needShow() {
        return !getContext().getSharedPreferences(SP, Context.MODE_PRIVATE).getBoolean(key(), false);
    }

    public void show() {
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void remove() {
        setVisibility(GONE);
        getContext().getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putBoolean(key(), true).apply();
    }
}
