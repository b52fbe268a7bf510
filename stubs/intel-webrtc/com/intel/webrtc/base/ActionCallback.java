// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.ActionCallback: hears
// how an asynchronous conference action ended.
package com.intel.webrtc.base;

public interface ActionCallback<T> {

    void onSuccess(T result);

    void onFailure(WoogeenException e);
}
