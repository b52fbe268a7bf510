package com.evdanix.puwmanager;

/**
 * Popups DialogManager shows, each with its code.
 */
public enum DialogType {
    NEW_USER_FULI(1);

    private final int code;

    DialogType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
