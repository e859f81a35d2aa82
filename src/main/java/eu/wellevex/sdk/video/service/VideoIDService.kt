/*
 * Chooses and wires up the camera, preview source and streaming manager for a video identification
 * session, depending on whether ad hoc streaming is on. In ad hoc mode it uses a native camera
 * stack built in init from the window manager and two side mappers, plus a VideoManagerImp that
 * pulls frames from cameraService. Otherwise buildCamera creates a WebRTCVideoManager and polls
 * for its camera, and the later getters read from that manager. In the non-ad hoc mode buildCamera
 * must therefore run before getPreviewImageListener, getStreamingManager or getCurrentCamera,
 * since videoManager is lateinit.
 */
package eu.wellevex.sdk.video.service

import android.content.Context
import android.hardware.Camera
import android.view.WindowManager
import android.widget.ImageView

import eu.wellevex.sdk.video.streaming.CameraWebRTCImp
import eu.wellevex.sdk.video.streaming.WebRTCVideoManager
import eu.wellevex.sdklite.video.R
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.contract.control.Messages
import eu.wellevex.sdklite.video.device.DeviceInfo
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.IPreviewImageListener
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.ReportError
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.lite.IVideoManager
import eu.wellevex.sdklite.video.model.PreviewImageMapper
import eu.wellevex.sdklite.video.network.RestClient
import eu.wellevex.sdklite.video.service.VideoIDBaseServiceKotlinBridge
import eu.wellevex.sdklite.video.simulatemodules.ScreenImp
import eu.wellevex.sdklite.video.simulatemodules.camera.CameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.NativeCameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraHelperSideMapper
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraSideMapper
import eu.wellevex.sdklite.video.streaming.VideoManagerImp
import eu.wellevex.sdklite.video.ui.VideoBaseActivity

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

class VideoIDService(
    private val activity: VideoBaseActivity,
    environment: Environment?,
    docType: Int,
    private val videoService: VideoService?,
    imageView: ImageView?,
    restClient: RestClient?
) : VideoIDBaseServiceKotlinBridge(
    activity, environment, docType, videoService, imageView, restClient
) {

    /**
     * Assigned only in the non-ad hoc branch of buildCamera; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoManager: WebRTCVideoManager

    private val screen: ScreenImp
    private val cameraManager: INativeCamera

    /**
     * Builds the native camera helper once per service, whichever streaming mode is chosen later.
     */
    init {
        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screen = ScreenImp(manager)
        val mapper = CameraSideMapper()
        val cameraHelperMapper = CameraHelperSideMapper()
        cameraManager = NativeCameraImp(screen, mapper, cameraHelperMapper)
    }

    override fun buildCamera(): ICamera {
        // In ad hoc mode the SMILE_ID service opens the front camera and every other service opens
        // the back one.
        return if (isStreamingAdhoc()) {
            CameraImp(
                cameraManager, videoSurface.fullVideo,
                if (videoService == VideoService.SMILE_ID) CameraSide.FRONT else CameraSide.BACK
            )
        } else {
            videoManager =
                WebRTCVideoManager(
                    activity, iceServerInfos, wsClient,
                    currentCamera, attended, DeviceInfo.isRTCHWSupported()
                )

            // Wait up to 50 * 100 ms for the WebRTC camera to become available
            var i = 0
            // The loop sleeps before each check, so even a camera that is ready at once costs 100
            // ms, and the calling thread stays blocked for the whole wait.
            while (true) {
                Thread.sleep(100)
                i++
                if (videoManager!!.camera != null)  break
                if (i >= 50) break
            }
            // If no camera appeared in time, the error goes to the activity and a placeholder
            // camera is returned. Its Completable and Single never emit, so callers that wait on
            // them stay pending.
            if (videoManager!!.camera == null) {
                activity.onError(
                    ReportError.WEB_RTC_NOT_AVAILABLE.error,
                    Messages.getErrorMessage("RTCConnection.Error")
                        .toString() + "[SDK]"
                )
                object : ICamera {
                    override fun switchCamera(cameraSide: CameraSide): Completable {
                        return Completable.create { /*NOOP*/ }
                    }

                    override fun takePicture(): Single<PictureImage> {
                        return Single.create { /*NOOP*/ }
                    }

                    override fun takePreview(): Single<PreviewImage> {
                        return Single.create { /*NOOP*/ }
                    }

                    override fun release() {
                        /*NOOP*/
                    }

                    override fun startPreview() {
                        /*NOOP*/
                    }

                    override fun getPreviewSize(): Size {
                        return Size(1, 1)
                    }
                }
            } else {
                // The camera is passed as a lambda, so the value is read from videoManager
                // whenever CameraWebRTCImp invokes it.
                CameraWebRTCImp(screen) {
                    videoManager.camera
                }
            }
        }
    }

    override fun getPreviewImageListener(): IPreviewImageListener {
        // The preview source is the ad hoc camera service or the WebRTC video capturer; when that
        // is null, a no-op listener is used instead.
        val cameraService: Any? = if (isStreamingAdhoc()) this.cameraService else videoManager.videoCapturer
        return (cameraService
            ?: object : IPreviewImageListener {
                override fun onPreview(listener: (PreviewImage) -> Unit) {
                    /*NOOP*/
                }
            }) as IPreviewImageListener
    }

    override fun getStreamingManager(): IVideoManager {
        val manager: IVideoManager
        return if (isStreamingAdhoc()) {
            // Creates a new VideoManagerImp on each call in ad hoc mode. Phase and quality are
            // passed as lambdas, so the mapper sees their values at mapping time rather than at
            // construction.
            manager = VideoManagerImp(
                cameraService,
                142L,
                TimeUnit.MILLISECONDS,
                PreviewImageMapper(
                    { phase },
                    { quality },
                    outputVideoSize
                ),
                framesQueue,
                activity.findViewById(R.id.imageViewAux)
            )
            manager
        } else videoManager
    }

    override fun getCurrentCamera(): () -> Camera {
        // The returned function resolves the camera on each call, so it follows whichever mode is
        // active when it is invoked.
        return {
            if (isStreamingAdhoc()) cameraManager.camera
            else videoManager.camera.camera
        }
    }

    override fun getOutputVideoWidth(): Int {
        // Fixed at 640 regardless of device or streaming mode.
        return 640
    }

    override fun isStreamingAdhoc(): Boolean {
        return streamingAdhoc
    }

    override fun supportVideoConference(): Boolean {
        return true
    }
}
