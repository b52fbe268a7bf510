// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) EasyCallback, missing from the
// commit: hears a request's answer or failure, on the network thread.
package com.bokecc.sskt.base.net;

public interface EasyCallback {

    void onSuccess(NetCall call, NetResponse response);

    void onFailure(NetCall call, Throwable t);
}
