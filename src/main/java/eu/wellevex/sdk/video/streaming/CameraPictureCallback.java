/*
 * Adapts the camera's picture callback to a static handler: each onPictureTaken passes the stored
 * single-result emitter and owner, with the captured bytes and camera, to
 * CameraWebRTCImp.onPictureTaken.
 */
package eu.wellevex.sdk.video.streaming;

import android.hardware.Camera;

import eu.wellevex.sdklite.video.domain.model.PictureImage;

import io.reactivex.SingleEmitter;

public final class CameraPictureCallback implements Camera.PictureCallback {
    public final SingleEmitter<PictureImage> listener;
    public final CameraWebRTCImp owner;

    public CameraPictureCallback(CameraWebRTCImp owner, SingleEmitter<PictureImage> listener) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        CameraWebRTCImp.onPictureTaken(this.listener, this.owner, data, camera);
    }
}
