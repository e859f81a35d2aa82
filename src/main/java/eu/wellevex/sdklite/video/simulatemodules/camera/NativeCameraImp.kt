/*
 * Holds at most one open android.hardware.Camera and the side it was opened for, opens it on
 * demand, and configures its preview and picture sizes, stabilization, focus mode and display
 * orientation. getCamera(cameraSide) opens, reuses or switches the camera. getCamera(),
 * getPreviewSize() and getRotationDegrees() only read that state and throw a Throwable when no
 * camera is open, so the side-taking getCamera must succeed first.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera

import android.hardware.Camera

import eu.wellevex.sdklite.video.camera.CameraHelper
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.IScreen
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

internal class NativeCameraImp(private val screen: IScreen, private val cameraSideMapper: Mapper<CameraSide, Int>,
                               private val cameraHelperSideMapper: Mapper<CameraSide, CameraHelper.Side>) : INativeCamera {

    private var currentCamera: Camera? = null
    private var currentCameraSide: CameraSide? = null

    private fun configure(camera: Camera?, cameraSide: CameraSide) {

        camera?.run {

            val parameters = parameters

            val supportedFocusModes = parameters.supportedFocusModes

            // Edits the fetched parameters and writes them back in one assignment, because Camera
            // hands out a copy that has no effect until it is set.
            this.parameters = parameters.also {

                with(CameraHelper.getCameraData(cameraHelperSideMapper.map(cameraSide))) {

                    it.setPreviewSize(previewSizeSafe.width, previewSizeSafe.height)
                    it.setPictureSize(pictureSizeSafe.width, pictureSizeSafe.height)
                }

                if (camera.parameters.isVideoStabilizationSupported) {
                    it.videoStabilization = true
                }

                when {
                    supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) -> {
                        it.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    }
                    supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) -> {
                        it.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    }
                    supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) -> {
                        it.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    }
                }
            }

            val cameraInfo = Camera.CameraInfo()

            Camera.getCameraInfo(cameraSideMapper.map(cameraSide), cameraInfo)

            val displayRotation = screen.rotationDegrees

            // The front camera is mirrored, so its offset is negated: a front sensor at 270 with
            // the display at 90 gives 0, and a back sensor at 90 with the display at 0 gives 90.
            val degrees = (if (cameraSide == CameraSide.FRONT)
                (360 - (cameraInfo.orientation + displayRotation) % 360) % 360
            else
                (cameraInfo.orientation - displayRotation + 360) % 360)

            camera.setDisplayOrientation(degrees)
        }
    }

    private fun openCamera(cameraSide: CameraSide) {
        // If opening fails, both fields stay null and getCamera throws Camera Error; a failure
        // inside configure leaves the camera open but only partly configured.
        try {
            Camera.open(cameraSideMapper.map(cameraSide)).let {
                currentCamera = it
                currentCameraSide = cameraSide
                configure(currentCamera, cameraSide)
            }
        } catch (e: Exception) {
        }
    }

    override fun getCamera(cameraSide: CameraSide): Camera {
        currentCamera.also {
            when {
                it == null -> openCamera(cameraSide)
                // Switching sides releases the old camera and clears both fields first, so a
                // failed reopen leaves no released camera behind.
                cameraSide != currentCameraSide -> {
                    it.release()
                    currentCamera = null
                    currentCameraSide = null
                    openCamera(cameraSide)
                }
            }
        }

        return currentCamera ?: throw Throwable("Camera Error")
    }

    override fun getCamera(): Camera = currentCamera ?: throw Throwable("Camera Error")

    private fun orientation(): Int {
        currentCameraSide?.let {
            Camera.CameraInfo().run {
                Camera.getCameraInfo(cameraSideMapper.map(it), this)
                return orientation
            }
        } ?: throw Throwable("Camera Error")
    }

    override fun getPreviewSize(): Size {
        val previewSize: Size? = currentCamera?.parameters?.previewSize?.let { Size(it.width, it.height) }

        return previewSize ?: throw Throwable("Camera Error")
    }

    /**
     * Back cameras use 360 minus the display rotation: a back sensor at 90 with the display at 90
     * gives (90 + 270) % 360 = 0, and a front sensor at 270 with the display at 90 gives 0.
     */
    override fun getRotationDegrees(): Int {
        var displayRotation = screen.rotationDegrees
        when (currentCameraSide) {
            CameraSide.BACK -> displayRotation = 360 - displayRotation
            else -> {}
        }
        return (orientation() + displayRotation) % 360
    }
}
