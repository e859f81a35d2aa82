/*
 * Names each Camera1 camera of the device after its index, facing and mounting orientation, and
 * turns such a name back into an index. The capturers it creates reuse the static helpers to open
 * the named camera and rotate its frames, and list the names again when switching.
 */
package org.webrtc;

import android.hardware.Camera;

/**
 * The SDK's enumerator of the device's cameras over the Camera1 API. Its capturers tell the SDK
 * which camera they hold.
 */
public class CustomCamera1Enumerator implements CameraEnumerator {
    /**
     * Only passed on to each capturer, which uses it for its own enumerator when switching.
     */
    private final boolean captureToTexture;

    public CustomCamera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        // An empty array when the device reports no camera.
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getDeviceName(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return getCameraInfo(getCameraIndex(deviceName)).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return getCameraInfo(getCameraIndex(deviceName)).facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CustomCamera1CapturerKotlinBridge(deviceName, eventsHandler, captureToTexture);
    }

    static Camera.CameraInfo getCameraInfo(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info;
    }

    static String getDeviceName(int index) {
        Camera.CameraInfo info = getCameraInfo(index);
        // Any facing other than front is labelled back; index 1, facing front, mounted at 270
        // gives "Camera 1, Facing front, Orientation 270".
        String facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
        return "Camera " + index + ", Facing " + facing + ", Orientation " + info.orientation;
    }

    static int getCameraIndex(String deviceName) {
        // Rebuilds each name to compare, so only an exact match is found; an unknown name throws
        // IllegalArgumentException, as it does through isFrontFacing and isBackFacing.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            if (deviceName.equals(getDeviceName(i))) {
                return i;
            }
        }
        throw new IllegalArgumentException("No such camera: " + deviceName);
    }
}
