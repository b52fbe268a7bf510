// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.ClientContext: the
// application context and the GL contexts for hardware video coding, kept for the client.
package com.intel.webrtc.base;

import android.content.Context;

import org.webrtc.EglBase;

public final class ClientContext {

    private static Context applicationContext;
    private static EglBase.Context encoderContext;
    private static EglBase.Context decoderContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setVideoHardwareAccelerationOptions(EglBase.Context encoder, EglBase.Context decoder) {
        encoderContext = encoder;
        decoderContext = decoder;
    }
}
