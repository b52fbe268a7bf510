// Stands in for the Intel CS for WebRTC client SDK's com.intel.webrtc.conference.User: a member of
// a conference.
package com.intel.webrtc.conference;

public class User {
}
