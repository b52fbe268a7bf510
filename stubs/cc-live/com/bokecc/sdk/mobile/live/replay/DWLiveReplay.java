// Stand-in for the CC (bokecc) live SDK's DWLiveReplay (replay player front); only what the living SDK
// calls. A replay is found by its room and record ids (either missing: the login fails). Started, it
// hands the player the record's stream on the CC streaming server (here the back end set in the
// app.local.api property, path cc/replay), reports the replay ready, then fetches the record's
// broadcast messages (cc/replay/broadcast) and hands them over on the main thread.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.json.JSONArray;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    private DWLiveReplayListener listener;
    private IjkMediaPlayer player;
    private ReplayLoginInfo info;

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    private DWLiveReplayLoginListener loginListener;

    public void setLoginParams(DWLiveReplayLoginListener loginListener, ReplayLoginInfo info) {
        this.loginListener = loginListener;
        this.info = info;
    }

    public void startLogin() {
        if (loginListener == null) return;
        if (info == null || info.getRoomId() == null || info.getRoomId().isEmpty()
                || info.getRecordId() == null || info.getRecordId().isEmpty()) {
            loginListener.onException(new DWLiveException("no such replay", -1));
        } else {
            loginListener.onLogin(new TemplateInfo());
        }
    }

    public TemplateInfo getTemplateInfo() {
        return null;
    }

    public void start(Surface surface) {
        if (player == null || info == null) return;
        player.setSurface(surface);
        String record = "?roomId=" + info.getRoomId() + "&recordId=" + info.getRecordId();
        player.setDataSource(System.getProperty("app.local.api") + "cc/replay" + record);
        player.prepareAsync();
        if (listener != null) listener.onInitFinished();
        final DWLiveReplayListener heard = listener;
        final String url = System.getProperty("app.local.api") + "cc/replay/broadcast" + record;
        new Thread(() -> {
            try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                JSONArray sent = new JSONArray(answer.body().string());
                ArrayList<ReplayBroadCastMsg> messages = new ArrayList<>();
                for (int i = 0; i < sent.length(); i++) {
                    messages.add(new ReplayBroadCastMsg(sent.getJSONObject(i).getString("content"), sent.getJSONObject(i).getInt("time")));
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (heard != null && heard == listener) heard.onBroadCastMessage(messages);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void setSpeed(float speed) {
    }

    public void onDestroy() {
        listener = null;
        player = null;
    }
}
