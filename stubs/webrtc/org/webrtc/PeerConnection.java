// Stand-in for WebRTC's org.webrtc.PeerConnection; only the ICE server entry the classroom SDK builds.
package org.webrtc;

public class PeerConnection {

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }
}
