package com.evdanix.living_sdk.living.ui.record.chat.castchatbiz;

/**
 * Listener types of the old replay pages.
 */
public interface VODFragmentContract {
    /** The player moved between the main screen and the small window (playW 1: main screen). */
    interface OnPlayerLocationListener {
        void playerChanged(int STATUE, int playW);
    }
}
