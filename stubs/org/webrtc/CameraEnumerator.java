package org.webrtc;

/** Stand-in for libwebrtc's CameraEnumerator interface. */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);

    /**
     * Unlike libwebrtc's CameraEnumerator, this stub declares no getSupportedFormats.
     */
    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
