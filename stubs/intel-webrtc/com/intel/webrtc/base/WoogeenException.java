// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.WoogeenException: why a
// conference action failed.
package com.intel.webrtc.base;

public class WoogeenException extends Exception {

    public WoogeenException(String message) {
        super(message);
    }
}
