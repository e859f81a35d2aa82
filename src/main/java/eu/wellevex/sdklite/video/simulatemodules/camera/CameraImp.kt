/*
 * Runs the android.hardware.Camera API through INativeCamera. startPreview fetches the camera for
 * the current side, draws on the SurfaceView, and routes each preview buffer to onFrame. onFrame
 * tags the buffer with the current preview size and rotation before handing it on. takePicture,
 * switchCamera and release use the no-argument getCamera rather than a side.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera

import android.hardware.Camera
import android.view.SurfaceView

import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.IPreviewImageListener
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device camera of the ad hoc stream. Every preview frame goes to the registered listeners and
 * to each takePreview() still waiting for one.
 */
internal class CameraImp(
    private val nativeCamera: INativeCamera,
    private val surfaceView: SurfaceView,
    private var cameraSide: CameraSide
) : ICamera, IPreviewImageListener {

    /**
     * Permanent listeners, called for every frame. Nothing here ever removes one.
     */
    private val previewListeners = CopyOnWriteArrayList<(PreviewImage) -> Unit>()
    /**
     * One-shot emitters from takePreview; each gets a single frame and is then dropped. The
     * copy-on-write list lets onFrame iterate over a snapshot, and remove entries in the middle of
     * the loop, while other threads add new ones.
     */
    private val waitingPreviews = CopyOnWriteArrayList<SingleEmitter<PreviewImage>>()

    init {
        // The camera of the side is opened at once, so its preview size is known before the preview starts.
        nativeCamera.getCamera(cameraSide)
    }

    override fun startPreview() {
        val camera = nativeCamera.getCamera(cameraSide)
        camera.setPreviewDisplay(surfaceView.holder)
        camera.setPreviewCallback { data, _ -> onFrame(data) }
        camera.startPreview()
    }

    /**
     * A null buffer is dropped, so neither listeners nor waiting Singles see it.
     */
    private fun onFrame(data: ByteArray?) {
        if (data == null) return
        val size = nativeCamera.previewSize
        val image = PreviewImage(data, size.width, size.height, nativeCamera.rotationDegrees)
        previewListeners.forEach { it(image) }
        // Removing inside the loop works because the iterator walks a snapshot. An emitter added
        // during this loop is not in the snapshot and waits for the next frame.
        waitingPreviews.forEach {
            waitingPreviews.remove(it)
            it.onSuccess(image)
        }
    }

    /**
     * Nothing happens until subscription. Each subscriber then registers its own emitter and gets
     * the next preview frame. If the preview is not running, the Single never emits.
     */
    override fun takePreview(): Single<PreviewImage> = Single.create { waitingPreviews.add(it) }

    override fun takePicture(): Single<PictureImage> = Single.create { emitter ->
        nativeCamera.camera.takePicture(null, null, null, Camera.PictureCallback { data, camera ->
            // Android stops the preview after a capture.
            camera.startPreview()
            // The size comes from the camera's picture parameters, not the preview size, so it can
            // differ from getPreviewSize.
            val pictureSize = camera.parameters.pictureSize
            emitter.onSuccess(PictureImage(data, pictureSize.width, pictureSize.height, nativeCamera.rotationDegrees))
        })
    }

    /**
     * Runs only on subscription. Clearing the callback before stopping keeps frames from the old
     * camera out of onFrame.
     */
    override fun switchCamera(cameraSide: CameraSide): Completable = Completable.fromAction {
        nativeCamera.camera.run {
            setPreviewCallback(null)
            stopPreview()
        }
        // Must be set before startPreview, which fetches the camera for this.cameraSide.
        this.cameraSide = cameraSide
        startPreview()
    }

    override fun release() {
        // Any Throwable from stopping or releasing is swallowed, so release never throws to its
        // caller.
        try {
            nativeCamera.camera.run {
                setPreviewCallback(null)
                stopPreview()
                release()
            }
        } catch (e: Throwable) {
            // No camera was opened.
        }
    }

    override fun getPreviewSize(): Size = nativeCamera.previewSize

    override fun onPreview(listener: (PreviewImage) -> Unit) {
        previewListeners.add(listener)
    }
}
