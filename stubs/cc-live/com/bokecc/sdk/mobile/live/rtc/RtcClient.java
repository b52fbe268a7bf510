// Stand-in for the CC (bokecc) live SDK's RtcClient (mic-link); only what the living SDK uses.
package com.bokecc.sdk.mobile.live.rtc;

public class RtcClient {
    public interface RtcClientListener {
        void onEnterSpeak(String maxsize);

        void onAllowSpeakStatus(boolean isAllowSpeak);

        void onCameraOpen(int width, int height);

        void onDisconnectSpeak();

        void onSpeakError(Exception e);
    }
}
