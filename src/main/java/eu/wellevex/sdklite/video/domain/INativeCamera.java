package eu.wellevex.sdklite.video.domain;

import android.hardware.Camera;

import eu.wellevex.sdklite.video.domain.model.CameraSide;
import eu.wellevex.sdklite.video.domain.model.Size;

/**
 * The device camera: opens the camera of a side and tells its preview size and rotation.
 */
public interface INativeCamera {
    Camera getCamera(CameraSide cameraSide);

    Camera getCamera();

    Size getPreviewSize();

    int getRotationDegrees();
}
