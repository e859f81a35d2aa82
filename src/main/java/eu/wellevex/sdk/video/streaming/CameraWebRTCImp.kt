package eu.wellevex.sdk.video.streaming

import android.hardware.Camera

import eu.wellevex.sdk.video.model.NativeCamera
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.IScreen
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size

import tf.b_2
import tf.p_2

class CameraWebRTCImp constructor(
	private val screen: IScreen,
	private val nativeCamera: () -> NativeCamera
) : ICamera {

	override fun startPreview() {
		throw NotImplementedError("An operation is not implemented: not implemented")
	}

	override fun takePreview(): p_2<PreviewImage> {
		throw NotImplementedError("An operation is not implemented: not implemented")
	}

	/**
	 * The JPEG callback is the fourth argument; shutter and raw callbacks are null. Android stops
	 * preview after a capture, so preview restarts before emitting.
	 */
	override fun takePicture(): p_2<PictureImage> = ig.a_2<PictureImage> { emitter ->
		nativeCamera().camera.takePicture(
			null,
			null,
			null,
			Camera.PictureCallback { data, camera ->
				camera.startPreview()

				val pictureSize = camera.parameters.pictureSize
				val width = pictureSize.width
				val height = pictureSize.height

				(emitter as ig.a_2.a_3<PictureImage>).b(
					PictureImage(
						data,
						width,
						height,
						getRotationDegrees()
					)
				)
			})
	}

	override fun switchCamera(cameraSide: CameraSide): b_2 {
		throw NotImplementedError("An operation is not implemented: not implemented")
	}

	override fun release() { /*no-op*/
	}

	override fun getPreviewSize(): Size {
		return try {
			val previewSize = nativeCamera().camera.parameters.previewSize
			Size(previewSize.width, previewSize.height)
		} catch (e: RuntimeException) {
			// Reading parameters throws if the camera is unavailable; 0x0 then stands for an
			// unknown size.
			Size(0, 0)
		}
	}

	private fun getRotationDegrees(): Int {
		val cameraInfo = Camera.CameraInfo().apply {
			Camera.getCameraInfo(nativeCamera().idCamera, this)
		}

		val degrees = screen.getRotationDegrees().run {
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) 360 - this
			else this
		}

		// The back camera uses 360 minus the screen degrees. With orientation 90 and screen 90,
		// this gives 0 for back and 180 for front.
		return (cameraInfo.orientation + degrees) % 360
	}
}
