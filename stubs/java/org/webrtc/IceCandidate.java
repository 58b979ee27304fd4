// Stand-in for WebRTC's org.webrtc.IceCandidate (the native library cannot load on this JVM):
// one gathered candidate, as reported to the observer.
package org.webrtc;

/**
 * Holds no sdpMid, sdpMLineIndex or sdp, unlike WebRTC's.
 */
public class IceCandidate {
}
