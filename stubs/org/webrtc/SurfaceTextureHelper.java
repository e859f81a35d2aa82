package org.webrtc;

/** Stand-in for libwebrtc's SurfaceTextureHelper: the capture thread's texture holder, with no texture here. */
public class SurfaceTextureHelper {
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
