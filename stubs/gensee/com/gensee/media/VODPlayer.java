// Stand-in for the Gensee SDK's com.gensee.media.VODPlayer (replay decoder): keeps the play state the SDK sets, no decoding;
// only what the living SDK calls. Every recording here is one lesson of RECORDING_MS; playing a
// VOD id or file reports it ready, without one it reports an error.
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.List;

public class VODPlayer {
    public static final int RECORDING_MS = 45 * 60 * 1000;
    private OnVodPlayListener listener;

    public interface OnVodPlayListener {
        void onInit(int stopType, boolean isRecord, int totalTime, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int width, int height);

        void onPageSize(int position, int width, int height);

        void onVideoStart();

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean caching);

        void onChat(List<ChatMsg> chatList);

        void onDocInfo(List<DocInfo> docInfos);

        void onError(int errCode);

        void onChatCensor(String type, String id);
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void play(String vodIdOrPath, OnVodPlayListener listener, String recordId, boolean isAudioOnly) {
        this.listener = listener;
        if (listener == null) return;
        if (vodIdOrPath == null || vodIdOrPath.isEmpty()) {
            listener.onError(-1);
        } else {
            listener.onInit(0, true, RECORDING_MS, new java.util.ArrayList<DocInfo>());
            listener.onVideoStart();
        }
    }

    /** The player moves there and reports its new position. */
    public void seekTo(int position) {
        if (listener == null) return;
        listener.onSeek(position);
        listener.onPosition(position);
    }

    public void pause() {
        if (listener != null) listener.onPlayPause();
    }

    public void resume() {
        if (listener != null) listener.onPlayResume();
    }

    public void stop() {
        if (listener != null) listener.onPlayStop();
    }

    public void release() {
        listener = null;
    }

    public void setSpeed(PlaySpeed speed, Object taskRet) {
    }
}
