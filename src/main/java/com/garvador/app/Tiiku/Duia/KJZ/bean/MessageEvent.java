package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * An EventBus message between the shell's screens: what says which (1003 open the menu, 1007
 * pull-down, 1008 consult opened, 1010 logged in, 1011 sku user set, ...), obj carries any data.
 */
public class MessageEvent {
    public final int what;
    public final Object obj;

    public MessageEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public int getWhat() {
        return what;
    }
}
