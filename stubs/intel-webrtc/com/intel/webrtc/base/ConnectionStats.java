// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.base.ConnectionStats: a
// stream's bandwidth and per-track figures at one moment.
package com.intel.webrtc.base;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Plain holders of a stream's figures: one bandwidth record and a list of per-track records, whose
 * subclass tells sender or receiver, audio or video. A new instance has zero bandwidth and no
 * tracks.
 */
public class ConnectionStats {

    public Date timeStamp = new Date();
    public VideoBandwidthStats videoBandwidthStats = new VideoBandwidthStats();
    public List<MediaTrackStats> mediaTracksStatsList = new ArrayList<>();

    public static class VideoBandwidthStats {
        public long availableReceiveBandwidth;
        public long availableSendBandwidth;
        public long transmitBitrate;
        public long reTransmitBitrate;
    }

    public class AdaptReason {
    }

    public abstract static class MediaTrackStats {
        public String id;
        public String trackId;
        public String codecName;
    }

    public static class VideoReceiverMediaTrackStats extends MediaTrackStats {
        public long bytesReceived;
        public long packetsReceived;
        public long packetsLost;
        public long firsSent;
        public long naksSent;
        public long plisSent;
        public int frameWidthReceived;
        public int frameHeightReceived;
        public int frameRateReceived;
        public int frameRateOutput;
        public long currentDelayMs;
    }

    public static class VideoSenderMediaTrackStats extends MediaTrackStats {
        public AdaptReason adaptReason;
        public int adaptChanges;
        public long bytesSent;
        public long packetsSent;
        public long packetsLost;
        public long firsReceived;
        public long plisReceived;
        public long naksReceived;
        public int frameWidthSent;
        public int frameHeightSent;
        public int frameRateSent;
        public long rtt;
    }

    public static class AudioSenderMediaTrackStats extends MediaTrackStats {
        public long bytesSent;
        public long packetsSent;
        public long packetsLost;
        public long rtt;
        public int audioInputLevel;
    }

    public static class AudioReceiverMediaTrackStats extends MediaTrackStats {
        public long bytesReceived;
        public long packetsReceived;
        public long packetsLost;
        public long delayEstimatedMs;
        public int audioOutputLevel;
    }
}
