/*
 * Builds a native camera manager from the preview view's window manager and hands out a camera
 * facing the side the video service requires. It also supplies a streaming manager that turns
 * preview frames into JPEG frames through PreviewImageMapper. The class reports fixed settings: an
 * output width of 320 pixels, ad-hoc streaming, and no video conference.
 */
package eu.wellevex.sdklite.video.service

import android.content.Context
import android.hardware.Camera
import android.view.WindowManager
import android.widget.ImageView

import eu.wellevex.sdklite.video.R
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.lite.IVideoManager
import eu.wellevex.sdklite.video.model.PreviewImageMapper
import eu.wellevex.sdklite.video.network.RestClient
import eu.wellevex.sdklite.video.simulatemodules.ScreenImp
import eu.wellevex.sdklite.video.simulatemodules.camera.CameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.NativeCameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraHelperSideMapper
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraSideMapper
import eu.wellevex.sdklite.video.streaming.VideoManagerImp
import eu.wellevex.sdklite.video.ui.VideoLiteActivity

import java.util.concurrent.TimeUnit

internal class VideoIDLiteService(
    private val activity: eu.wellevex.sdklite.video.ui.VideoBaseActivity,
    environment: Environment?,
    docType: Int,
    private val videoService: VideoService?,
    previewView: ImageView?,
    restClient: RestClient?
) : VideoIDBaseServiceKotlinBridge(
    activity,
    environment,
    docType,
    videoService,
    previewView,
    restClient
) {

    /**
     * Assigned in init, which runs after the base class init has already called getCurrentCamera.
     */
    private val cameraManager: INativeCamera

    init {

        // previewView must not be null, because a null view throws here during construction.
        val windowManager: WindowManager =
            previewView!!.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        cameraManager = NativeCameraImp(
            screen = ScreenImp(windowManager),
            cameraSideMapper = CameraSideMapper(),
            cameraHelperSideMapper = CameraHelperSideMapper(),
        )
    }

    /**
     * Returns a function rather than the camera, so cameraManager is read at call time, after it
     * has been assigned.
     */
    override fun getCurrentCamera(): (() -> Camera) = {
        cameraManager.camera
    }

    override fun buildCamera(): ICamera {
        return CameraImp(
            cameraManager,
            videoSurface.getFullVideo(),
            if (videoService == VideoService.SMILE_ID) {
                CameraSide.FRONT
            } else {
                CameraSide.BACK
            }
        )
    }

    override fun getOutputVideoWidth(): Int = 320

    override fun getStreamingManager(): IVideoManager {
        // Phase and quality are passed as lambdas, so each mapped frame reads the service's
        // current values.
        return VideoManagerImp(
            cameraService,
            // frame interval in ms, about 7 frames per second
            142L,
            TimeUnit.MILLISECONDS,
            PreviewImageMapper({ phase }, { quality }, outputVideoSize),
            framesQueue,
            videoSurface.fullVideo.rootView.findViewById(R.id.imageViewAux)
        )
    }

    override fun isStreamingAdhoc() = true

    override fun supportVideoConference() = false
}
