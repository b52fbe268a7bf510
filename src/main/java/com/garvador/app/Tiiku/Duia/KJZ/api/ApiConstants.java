package com.garvador.app.Tiiku.Duia.KJZ.api;

/**
 * Names shared by the app's senders and receivers.
 */
public class ApiConstants {
    /** Suffix of the exam-countdown reminder action: "<package>." + exameAction (ExameReceiver). */
    public static final String exameAction = "exame";
}
