package org.webrtc;

/** Stand-in for libwebrtc's SdpObserver: the outcome of creating or setting a session description. */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
