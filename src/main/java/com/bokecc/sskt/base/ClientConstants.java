package com.bokecc.sskt.base;

import android.os.Build;

final class ClientConstants {
    static final String groupId = "GID_yunclass@@@" + Build.SERIAL;
}
