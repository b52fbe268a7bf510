// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.conference.ConferenceClient
// (a media server's client). It connects to nothing: joining with a token succeeds, a stream is
// published or unpublished only while joined, external outputs are kept by URL, and a stream's
// stats show no media flowing. Observers are kept but no server ever raises events.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps client state and nothing more. Joining records the token. Publish, addExternalOutput and
 * getConnectionStats fail unless joined. Leave clears the published stream and the outputs.
 * Observers are stored but never called.
 */
public class ConferenceClient {

    public interface ConferenceClientObserver {
        void onServerDisconnected();

        void onUserJoined(User user);

        void onUserLeft(User user);

        void onMessageReceived(String message, String senderId, boolean isToAll);

        void onStreamAdded(RemoteStream stream);

        void onStreamRemoved(RemoteStream stream);

        void onStreamError(Stream stream, WoogeenException e);
    }

    private final ConferenceClientConfiguration configuration;
    private final List<ConferenceClientObserver> observers = new ArrayList<>();
    private final Set<String> externalOutputs = new HashSet<>();
    private String token;
    private LocalCameraStream published;

    public ConferenceClient(ConferenceClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public void addObserver(ConferenceClientObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(ConferenceClientObserver observer) {
        observers.remove(observer);
    }

    /**
     * Always succeeds at once with a new User on the calling thread, whatever the token, unlike
     * the SDK's client, which contacts the server and can fail.
     */
    public void join(String token, ActionCallback<User> callback) {
        this.token = token;
        callback.onSuccess(new User());
    }

    public void leave(ActionCallback<Void> callback) {
        if (token == null) {
            callback.onFailure(new WoogeenException("not in a conference"));
            return;
        }
        token = null;
        published = null;
        externalOutputs.clear();
        callback.onSuccess(null);
    }

    public void publish(LocalCameraStream stream, PublishOptions options, ActionCallback<Void> callback) {
        if (token == null) {
            callback.onFailure(new WoogeenException("not in a conference"));
            return;
        }
        published = stream;
        callback.onSuccess(null);
    }

    public void unpublish(LocalCameraStream stream, ActionCallback<Void> callback) {
        if (published == null || published != stream) {
            callback.onFailure(new WoogeenException("stream not published"));
            return;
        }
        published = null;
        callback.onSuccess(null);
    }

    public void addExternalOutput(String url, ActionCallback<ExternalOutputAck> callback) {
        if (token == null) {
            callback.onFailure(new WoogeenException("not in a conference"));
            return;
        }
        externalOutputs.add(url);
        callback.onSuccess(new ExternalOutputAck());
    }

    public void removeExternalOutput(String url, ActionCallback<Void> callback) {
        if (!externalOutputs.remove(url)) {
            callback.onFailure(new WoogeenException("no external output " + url));
            return;
        }
        callback.onSuccess(null);
    }

    public void getConnectionStats(Stream stream, ActionCallback<ConnectionStats> callback) {
        if (token == null) {
            callback.onFailure(new WoogeenException("not in a conference"));
            return;
        }
        callback.onSuccess(new ConnectionStats());
    }
}
