package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for libwebrtc's SurfaceViewRenderer: a plain SurfaceView that takes the frames of a
 * track, draws nothing, and tells its events of the first frame and of each new resolution.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    /**
     * Ignores the shared EGL context, which libwebrtc's renderer draws with.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        firstFrameRendered = false;
    }

    public void release() {
        events = null;
    }

    /**
     * Mirroring, scaling type and the hardware scaler do nothing here, while libwebrtc applies
     * them when drawing.
     */
    public void setMirror(boolean mirror) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents listener = events;
        if (listener == null) return;
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            listener.onFirstFrameRendered();
        }
        if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight
                || frame.getRotation() != frameRotation) {
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
            listener.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frameRotation);
        }
    }
}
