package com.evdanix.living_sdk.living.ui.living.duiaplayer.inter;

/**
 * Listener types of the old live player.
 */
public interface DuiaPlayerInterface {
    /** Keyboard state: -1 first layout, -2 hidden, -3 shown. */
    interface IKeyBoardListener {
        void keyboadState(int state);
    }
}
