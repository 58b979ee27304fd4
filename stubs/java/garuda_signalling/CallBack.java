// Stand-in for the conference signalling library garuda_signalling (its server cannot be had):
// what the conference tells its client. Calls come from the client's own thread.
package garuda_signalling;

public interface CallBack {
    void onConnectToRoom(String role, long roomBandwidthOut, long roomBandwidthIn);

    void onRequestPin(String reason);

    void onConnectFailed(String errMessage);

    void onPresentationStart();

    void onPresentationStop();

    void onPresentationFrame(byte[] imageData);

    void onCallDisconnected(String disconnectMessage);

    void onRemoteDescription(String remoteDescription);

    void onConferenceLock(boolean locked);

    void onConferenceGuestsMute(boolean mute);

    void onParticipantAdd(String id, String displayName, String role, boolean muted, boolean locked);

    void onParticipantDelete(String id);

    void onParticipantUpdate(String id, String displayName, String role, boolean muted, boolean locked);

    void onUpdataStorage(String config);

    void onInConference();
}
