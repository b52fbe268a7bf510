// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.conference.RemoteMixedStream:
// the conference server's mix of all streams.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.RemoteStream;

public class RemoteMixedStream extends RemoteStream {
}
