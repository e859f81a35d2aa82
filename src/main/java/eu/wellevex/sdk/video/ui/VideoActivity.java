package eu.wellevex.sdk.video.ui;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;

import eu.wellevex.sdk.video.service.VideoIDService;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.ui.VideoBaseActivity;

import org.webrtc.SurfaceViewRenderer;

/**
 * This class represents an Activity in which the camera preview and the sdkVideo selfie previews are shown.
 * It facilitates the integration of the CAMERA of the mobile device.
 */
public abstract class VideoActivity extends VideoBaseActivity {

    private SurfaceViewRenderer fullVideo;
    private SurfaceViewRenderer pipVideo;

    /**
     * This method creates required instances before the sdk execution begins.
     * @param savedInstanceState If the Activity is being re-initialized
     *                           after previously being shut down then this Bundle contains
     *                           the data it most recently supplied in {@link #onSaveInstanceState}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both renderers are built before super.onCreate, so getFullVideo and getPipVideo already
        // return them if the base class asks for them during its own onCreate.
        fullVideo = new SurfaceViewRenderer(this);
        fullVideo.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The picture-in-picture view spans the parent's width but only wraps its content height.
        pipVideo =  new SurfaceViewRenderer(this);
        pipVideo.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        super.onCreate(savedInstanceState);
    }

    @Override
    public VideoIDService getVideoIDService() {
        VideoService sdkService = this.videoService;
        // When no service has been chosen, the service falls back to VIDEO_ID.
        if (sdkService == null) sdkService = VideoService.VIDEO_ID;

        return new VideoIDService(
                this,
                environment,
                docucmentType,
                sdkService,
                imageViewAux,
                restClient
        );
    }
    @Override
    public SurfaceView getFullVideo() {
        return fullVideo;
    }

    @Override
    public SurfaceView getPipVideo() {
        return pipVideo;
    }
}
