/*
 * Activity that creates two SurfaceViews, one for the full-screen video and one for the
 * picture-in-picture video, and returns them to the base activity through the getters. It also
 * builds a VideoIDLiteService from configuration fields inherited from VideoBaseActivity.
 */
package eu.wellevex.sdklite.video.ui;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.service.VideoIDLiteService;

public abstract class VideoLiteActivity extends VideoBaseActivity {

    /**
     * View that shows the full screen part of the video.
     */
    private SurfaceView fullVideo;
    /**
     * View that shows the PIP part of the video.
     */
    private SurfaceView pipVideo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both surfaces start with MATCH_PARENT width and height, so each fills whatever container
        // it is later added to.
        fullVideo = new SurfaceView(this);
        fullVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        pipVideo = new SurfaceView(this);
        pipVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The surfaces are created before super.onCreate, so getFullVideo and getPipVideo already
        // return them if the base setup calls either getter.
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public VideoIDLiteService getVideoIDService() {
        // Returns a new service on each call instead of a cached one. A null videoService falls
        // back to VideoService.VIDEO_ID.
        return new VideoIDLiteService(this,
                environment,
                docucmentType,
                videoService == null ? VideoService.VIDEO_ID : videoService,
                imageViewAux,
                restClient);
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
