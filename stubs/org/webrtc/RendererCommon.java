package org.webrtc;

/** Stand-in for libwebrtc's RendererCommon: the renderer's events and scaling types. */
public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL
    }
}
