/*
 * initialize must run first: it stores the observer, the surface helper and that helper's handler,
 * to which starting, stopping and switching post their work. Opening, closing and switching share
 * the instance's lock. The open camera is published through a volatile field, and stopCapture
 * blocks until the close has run.
 */
package org.webrtc

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Handler
import android.os.SystemClock
import android.view.WindowManager

import eu.wellevex.sdk.video.model.NativeCamera
import eu.wellevex.sdklite.video.domain.IPreviewImageListener
import eu.wellevex.sdklite.video.domain.model.PreviewImage

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The SDK's capturer over the Camera1 API. It works the camera on the capture thread, where the
 * switch handler is called too. Each preview frame goes to the capturer's observer and to the
 * preview listeners, and the SDK reaches the camera in use (pictures, flash) through [camera].
 */
class CustomCamera1CapturerKotlinBridge(
    private var cameraName: String,
    private val eventsHandler: CameraVideoCapturer.CameraEventsHandler?,
    private val captureToTexture: Boolean
) : CameraVideoCapturer, IPreviewImageListener {

    /**
     * Copy-on-write, so onPreview can add a listener while the capture thread iterates over a
     * snapshot of the list.
     */
    private val previewListeners = CopyOnWriteArrayList<(PreviewImage) -> Unit>()
    private lateinit var applicationContext: Context
    private lateinit var cameraThreadHandler: Handler
    private lateinit var surfaceTextureHelper: SurfaceTextureHelper
    private var capturerObserver: CapturerObserver? = null
    /**
     * Requested capture size; a zero in either leaves the camera's default preview size in place.
     */
    private var width = 0
    private var height = 0

    /**
     * Volatile, so readers off the capture thread see the current camera, or null once it is
     * closed.
     */
    @Volatile
    var camera: NativeCamera? = null
        private set

    override fun initialize(surfaceTextureHelper: SurfaceTextureHelper, applicationContext: Context, capturerObserver: CapturerObserver) {
        this.applicationContext = applicationContext
        this.capturerObserver = capturerObserver
        this.surfaceTextureHelper = surfaceTextureHelper
        cameraThreadHandler = surfaceTextureHelper.handler
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        this.width = width
        this.height = height
        cameraThreadHandler.post {
            if (openCamera()) capturerObserver?.onCapturerStarted(true)
        }
    }

    @Synchronized
    private fun openCamera(): Boolean {
        // Throws IllegalArgumentException for a name that no camera has, before any event is
        // reported.
        val id = CustomCamera1Enumerator.getCameraIndex(cameraName)
        eventsHandler?.onCameraOpening(cameraName)
        val opened = try {
            Camera.open(id)
        } catch (e: RuntimeException) {
            // On failure the observer hears onCapturerStarted(false), and startCapture adds
            // nothing because this returns false.
            eventsHandler?.onCameraError(e.toString())
            capturerObserver?.onCapturerStarted(false)
            return false
        }
        try {
            // The parameters are read, changed and written back whole; NV21 matches the buffer
            // that onPreviewFrame wraps.
            opened.parameters = opened.parameters.apply {
                if (width > 0 && height > 0) setPreviewSize(width, height)
                previewFormat = ImageFormat.NV21
            }
            opened.setPreviewTexture(surfaceTextureHelper.surfaceTexture)
        } catch (e: Exception) {
            opened.release()
            eventsHandler?.onCameraError(e.toString())
            capturerObserver?.onCapturerStarted(false)
            return false
        }
        // Read back after setting, since with no requested size it is the camera's default; every
        // frame is then wrapped with this size.
        val previewSize = opened.parameters.previewSize
        opened.setPreviewCallback { data, _ -> onPreviewFrame(data, previewSize.width, previewSize.height, id) }
        opened.startPreview()
        camera = NativeCamera(opened, id)
        return true
    }

    @Synchronized
    private fun closeCamera() {
        // The callback is cleared first so that no frame arrives while preview stops and the
        // camera is released.
        camera?.camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    private fun onPreviewFrame(data: ByteArray?, frameWidth: Int, frameHeight: Int, id: Int) {
        if (data == null) return
        val rotation = frameOrientation(id)
        val frame = VideoFrame(NV21Buffer(data, frameWidth, frameHeight, null), rotation,
            TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()))
        capturerObserver?.onFrameCaptured(frame)
        frame.release()
        val image = PreviewImage(data, frameWidth, frameHeight, rotation)
        previewListeners.forEach { it(image) }
    }

    /** The back camera turns against the display, the front one with it. */
    private fun frameOrientation(id: Int): Int {
        val info = CustomCamera1Enumerator.getCameraInfo(id)
        val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Display rotation index times 90, e.g. ROTATION_90 gives 90. A back camera mounted at 90
        // then gets 360 - 90 = 270 and (90 + 270) % 360 = 0; a front one mounted at 270 gets (270
        // + 90) % 360 = 0.
        var rotation = windowManager.defaultDisplay.rotation * 90
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) rotation = 360 - rotation
        return (info.orientation + rotation) % 360
    }

    /** Returns once the camera is released. */
    override fun stopCapture() {
        // The observer and events handler are told inside the posted block, so both have run when
        // the wait ends.
        val stopped = CountDownLatch(1)
        cameraThreadHandler.post {
            closeCamera()
            capturerObserver?.onCapturerStopped()
            eventsHandler?.onCameraClosed()
            stopped.countDown()
        }
        stopped.await()
    }

    /** Goes on to the next camera of the device, with the same capture size. */
    override fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler) {
        cameraThreadHandler.post { switchCameraInternal(switchEventsHandler) }
    }

    private fun switchCameraInternal(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler) {
        val enumerator = CustomCamera1Enumerator(captureToTexture)
        val names = enumerator.deviceNames
        if (names.size < 2) {
            switchEventsHandler.onCameraSwitchError("No camera to switch to.")
            return
        }
        // openCamera and closeCamera take this same monitor, so no other caller can run between
        // the close and the reopen.
        synchronized(this) {
            closeCamera()
            // Next name in a cycle: with two cameras, index 1 goes to (1 + 1) % 2 = 0; an unknown
            // name (index -1) goes to 0.
            cameraName = names[(names.indexOf(cameraName) + 1) % names.size]
            if (!openCamera()) {
                switchEventsHandler.onCameraSwitchError("Could not open $cameraName")
                return
            }
        }
        switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName))
    }

    override fun dispose() {
        previewListeners.clear()
    }

    override fun isScreencast() = false

    override fun onPreview(listener: (PreviewImage) -> Unit) {
        previewListeners.add(listener)
    }
}
