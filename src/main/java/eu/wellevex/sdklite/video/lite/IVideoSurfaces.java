package eu.wellevex.sdklite.video.lite;

import android.view.SurfaceView;

/**
 * The two views the video is drawn on: the full screen one and the picture-in-picture one.
 */
public interface IVideoSurfaces {
    SurfaceView getFullVideo();

    SurfaceView getPipVideo();
}
