// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) EasyRequest, missing from the
// commit: a call that is sent when its callback (which may be null) is set.
package com.bokecc.sskt.base.net;

import okhttp3.Call;

public final class EasyRequest extends EasyCall {

    EasyRequest(Call call) {
        super(call);
    }

    public void setCallback(EasyCallback callback) {
        enqueue(callback);
    }
}
