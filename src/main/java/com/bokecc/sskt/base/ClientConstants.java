package com.bokecc.sskt.base;

import android.os.Build;

import java.util.UUID;

final class ClientConstants {
    // Where apps may not read the serial, a random id keeps each client's MQTT id its own.
    static final String groupId = "GID_yunclass@@@" + (Build.UNKNOWN.equals(Build.SERIAL) ? UUID.randomUUID() : Build.SERIAL);
}
