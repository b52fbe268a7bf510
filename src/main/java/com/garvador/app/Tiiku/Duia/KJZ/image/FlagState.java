package com.garvador.app.Tiiku.Duia.KJZ.image;

/**
 * Whether the reply red dot is shown from the start (before the count arrives); off by default.
 */
public class FlagState {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
