/*
 * Turns one ConnectionStats sample from the conference library into flat counters that callers
 * read directly. The constructor copies the connection-wide video bandwidth numbers and keeps the
 * track list and the sample, then calls updateStats. updateStats walks every track and sorts it by
 * runtime type into video receiver, video sender, audio sender or audio receiver. It then copies
 * the track's counters into the public and package-private fields. The inner per-track classes
 * mirror the library's track kinds and are filled along the way.
 */
package com.bokecc.sskt.base;

import com.intel.webrtc.base.ConnectionStats;

import java.util.Date;
import java.util.List;

/**
 * 数据监控快照
 */

public class StatsSnapshot {

    // Connection wide stats
    public Date timeStamp;
    /**
     * These four are copied once in the constructor from videoBandwidthStats; updateStats does not
     * touch them.
     */
    public long availableReceiveBandwidth = 0;
    public long availableSendBandwidth = 0;
    public long transmitBitrate = 0;
    public long retransmitBitrate = 0;
    // The conference client's stats carry no QP sum of sent frames, so it stays 0.
    public long qpSum = 0;

    // Receiver stats
    public long videoBytesReceived = 0;
    public long videoPacketsReceived = 0;
    public long videoPacketsLost = 0;
    public long videoFirsSent = 0;
    public long videoNaksSent = 0;
    public long videoPlisSent = 0;
    public int videoFrameWidthReceived = 0;
    public int videoFrameHeightReceived = 0;
    public int videoFrameRateReceived = 0;
    public int videoFrameRateOutput = 0;
    public long videoDelayMs = 0;

    //Sender stats
    public long videoPacketsSent = 0;
    /**
     * Comes from the video sender track's packetsLost, unlike videoPacketsLost, which comes from
     * the receiver track.
     */
    public long videoSendPacketsLost = 0;

    // Receiver stats
    public long videoReceivedPackets = 0;
    /**
     * videoReceivedPackets, videoReceivedPacketsLost and videoCurrentDelay repeat
     * videoPacketsReceived, videoPacketsLost and videoDelayMs; updateStats writes each pair from
     * the same track field.
     */
    public long videoReceivedPacketsLost = 0;
    public long videoCurrentDelay = 0;

    // Audio sender and receiver stats
    public long audioPacketsSent = 0;  // sender
    public long audioPacketsLostSent = 0; // sender
    public long audioPacketsReceived = 0;  // receiver
    public long audioPacketsLostReceived = 0; // receiver

    /**
     * The sample's own list reference; updateStats iterates it, so it must be non-null.
     */
    public List<ConnectionStats.MediaTrackStats> mediaTracks;
    /**
     * Must be set before any VideoSenderStats is built, because that class's adaptReason
     * initializer creates an AdaptReason through this reference.
     */
    public ConnectionStats connectionStats;


    /**
     * Visible only within the package: sender bytes and frame size, plus received bytes and frame
     * size that repeat the public receiver fields.
     */
    long videoBytesSent = 0;
    long videoFrameWidthSent = 0;
    long videoFrameHeightSent = 0;
    long videoBytesReceivedTotal = 0;
    long videoReceivedWidth = 0;
    long videoReceivedHeight = 0;


    /**
     * The sample, its videoBandwidthStats and its mediaTracksStatsList must all be non-null, or
     * construction throws a NullPointerException.
     */
    StatsSnapshot(ConnectionStats connectionStats) {
        timeStamp = connectionStats.timeStamp;
        availableReceiveBandwidth = connectionStats.videoBandwidthStats.availableReceiveBandwidth;
        availableSendBandwidth = connectionStats.videoBandwidthStats.availableSendBandwidth;
        transmitBitrate = connectionStats.videoBandwidthStats.transmitBitrate;
        retransmitBitrate = connectionStats.videoBandwidthStats.reTransmitBitrate;
        mediaTracks = connectionStats.mediaTracksStatsList;
        // Assigned before updateStats because a video sender track makes updateStats build a
        // VideoSenderStats, whose field initializer dereferences connectionStats and would throw
        // on null.
        this.connectionStats = connectionStats;

        updateStats();
    }

    /**
     * Identity common to every per-track entry. updateStats fills id, trackId and codecName after
     * the type-specific branch. These are inner classes, so each instance is tied to one snapshot.
     */
    public abstract class TrackStats {
        public String id;
        public String trackId;
        public String codecName;
    }

    /**
     * For a receiving video track; updateStats copies the same receiver values into the snapshot's
     * flat video fields.
     */
    public class VideoReceiverStats extends TrackStats{
        public long bytesReceived = 0;
        public long packetsReceived = 0;
        public long packetsLost = 0;
        public long firsSent = 0;
        public long naksSent = 0;
        public long plisSent = 0;
        public int frameWidth = 0;
        public int frameHeight = 0;
        public int frameRate = 0;
        public int frameRateOutput = 0;
        public long delayMs = 0;
    }

    /**
     * Here the estimated delay and the output level sit only on the per-track object; no flat
     * field holds them.
     */
    public class AudioReceiverStats extends TrackStats {
        public long bytesReceived = 0;
        public long packetsReceived = 0;
        public long packetsLost = 0;
        public long delayEstimatedMs = 0;
        public int audioOutputLevel = 0;
    }

    public class VideoSenderStats extends TrackStats {
        /**
         * Starts as a fresh AdaptReason from the sample and is replaced by the track's own
         * adaptReason in updateStats.
         */
        public ConnectionStats.AdaptReason adaptReason = connectionStats.new AdaptReason();
        public int adaptChanges = 0;
        public long bytesSent = 0;
        public long packetsSent = 0;
        public long packetsLost = 0;
        public long firsReceived = 0;
        public long plisReceived = 0;
        public long naksReceived = 0;
        public int frameWidthSent = 0;
        public int frameHeightSent = 0;
        public int frameRateSent = 0;
        public long rtt = 0;
    }

    /**
     * Here rtt, bytes and the input level sit only on the per-track object; no flat field holds
     * them.
     */
    public class AudioSenderStats extends TrackStats {
        public long bytesSent = 0;
        public long packetsSent = 0;
        public long packetsLost = 0;
        public long rtt = 0;
        public int audioInputLevel = 0;
    }


    /**
     * Overwrites and never adds. With two video receiver tracks of 1000 and then 3000 bytes,
     * videoBytesReceived ends at 3000, because the later track in list order wins. Kinds missing
     * from the list leave their fields as they were, which is 0 on a fresh snapshot.
     */
    public void updateStats() {
        // Updating stats into the snapshot
        for (ConnectionStats.MediaTrackStats trackStats : mediaTracks) {
            TrackStats stats;
            // The instanceof checks run in this order. The final else treats every other track as
            // an audio receiver, so the list must hold only these four types, or the cast there
            // throws a ClassCastException.
            if (trackStats instanceof ConnectionStats.VideoReceiverMediaTrackStats) { // Video Receiver
                stats = new StatsSnapshot.VideoReceiverStats();
                videoBytesReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).bytesReceived;
                // Same value as videoBytesReceived, under the package-private name.
                videoBytesReceivedTotal = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).bytesReceived;
                videoPacketsReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).packetsReceived;
                videoReceivedPackets = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).packetsReceived;
                videoReceivedPacketsLost = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).packetsLost;
                videoPacketsLost = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).packetsLost;
                videoFirsSent = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).firsSent;
                videoNaksSent = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).naksSent;
                videoPlisSent = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).plisSent;
                videoFrameWidthReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).frameWidthReceived;
                videoReceivedWidth = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).frameWidthReceived;
                videoFrameHeightReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).frameHeightReceived;
                videoReceivedHeight = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).frameHeightReceived;
                videoFrameRateReceived = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).frameRateReceived;
                videoFrameRateOutput = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).frameRateOutput;
                videoDelayMs = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).currentDelayMs;
                videoCurrentDelay = ((ConnectionStats.VideoReceiverMediaTrackStats) trackStats).currentDelayMs;
            } else if (trackStats instanceof ConnectionStats.VideoSenderMediaTrackStats) { // Video Sender
                // Bytes, packets, losses and frame size go to both the per-track object and the
                // flat sender fields. Adapt data, FIR, PLI and NAK counts, frame rate and rtt stay
                // only on the per-track object.
                stats = new StatsSnapshot.VideoSenderStats();
                ((VideoSenderStats) stats).adaptReason = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).adaptReason;
                ((VideoSenderStats) stats).adaptChanges = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).adaptChanges;
                ((VideoSenderStats) stats).bytesSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).bytesSent;
                videoBytesSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).bytesSent;
                ((VideoSenderStats) stats).packetsSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).packetsSent;
                ((VideoSenderStats) stats).packetsLost = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).packetsLost;
                videoPacketsSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).packetsSent;
                videoSendPacketsLost = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).packetsLost;
                ((VideoSenderStats) stats).firsReceived = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).firsReceived;
                ((VideoSenderStats) stats).plisReceived = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).plisReceived;
                ((VideoSenderStats) stats).naksReceived = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).naksReceived;
                ((VideoSenderStats) stats).frameWidthSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).frameWidthSent;
                videoFrameWidthSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).frameWidthSent;
                ((VideoSenderStats) stats).frameHeightSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).frameHeightSent;
                videoFrameHeightSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).frameHeightSent;
                ((VideoSenderStats) stats).frameRateSent = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).frameRateSent;
                ((VideoSenderStats) stats).rtt = ((ConnectionStats.VideoSenderMediaTrackStats) trackStats).rtt;
            } else if (trackStats instanceof ConnectionStats.AudioSenderMediaTrackStats) { // Audio Sender
                // Only packets sent and lost reach the flat audio sender fields.
                stats = new StatsSnapshot.AudioSenderStats();
                ((AudioSenderStats) stats).bytesSent = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).bytesSent;
                ((AudioSenderStats) stats).packetsSent = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).packetsSent;
                ((AudioSenderStats) stats).packetsLost = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).packetsLost;
                audioPacketsSent = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).packetsSent;
                audioPacketsLostSent = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).packetsLost;
                ((AudioSenderStats) stats).rtt = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).rtt;
                ((AudioSenderStats) stats).audioInputLevel = ((ConnectionStats.AudioSenderMediaTrackStats) trackStats).audioInputLevel;
            } else { // Audio Receiver
                // Only packets received and lost reach the flat audio receiver fields.
                stats = new AudioReceiverStats();
                ((AudioReceiverStats) stats).bytesReceived = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).bytesReceived;
                ((AudioReceiverStats) stats).packetsReceived = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).packetsReceived;
                ((AudioReceiverStats) stats).packetsLost = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).packetsLost;
                ((AudioReceiverStats) stats).delayEstimatedMs = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).delayEstimatedMs;
                audioPacketsReceived = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).packetsReceived;
                audioPacketsLostReceived = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).packetsLost;
                ((AudioReceiverStats) stats).audioOutputLevel = ((ConnectionStats.AudioReceiverMediaTrackStats) trackStats).audioOutputLevel;
            }

            // Runs for every kind after the branch, so each per-track object gets the track's
            // codec name, id and track id.
            stats.codecName = trackStats.codecName;
            stats.id = trackStats.id;
            stats.trackId = trackStats.trackId;
        }
    }
}
