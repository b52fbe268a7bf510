// Stand-in for the CC (bokecc) live SDK's audio-route manager for mic-link (AppRTCAudioManager),
// under the obfuscated name the living SDK uses: a(context, onStateChange) creates it, a() routes
// the call audio to the speaker, b() restores the previous routing.
package com.bokecc.a.a;

import android.content.Context;
import android.media.AudioManager;

public class a_2 {
    private final AudioManager audioManager;
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeaker;

    private a_2(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static a_2 a(Context context, Runnable onStateChange) {
        return new a_2(context);
    }

    public void a() {
        savedMode = audioManager.getMode();
        savedSpeaker = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    public void b() {
        audioManager.setMode(savedMode);
        audioManager.setSpeakerphoneOn(savedSpeaker);
    }

    /**
     * Speaker on (true) or earpiece (false).
     */
    public void a(boolean speakerOn) {
        audioManager.setSpeakerphoneOn(speakerOn);
    }
}
