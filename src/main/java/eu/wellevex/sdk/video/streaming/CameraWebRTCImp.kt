/*
 * Captures still pictures through the Android Camera API, fetching a NativeCamera from the
 * supplied function on each call rather than holding one. takePicture wraps the asynchronous
 * native capture in an RxJava Single, and onPictureTaken emits a PictureImage to the given emitter
 * with the captured bytes, the camera's picture size and a rotation that combines the camera's
 * mounting orientation with the screen rotation.
 */
package eu.wellevex.sdk.video.streaming

import android.hardware.Camera

import eu.wellevex.sdk.video.model.NativeCamera
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.IScreen
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

class CameraWebRTCImp constructor(
	private val screen: IScreen,
	private val nativeCamera: () -> NativeCamera
) : ICamera {

	override fun startPreview() {
		throw NotImplementedError("An operation is not implemented: not implemented")
	}

	override fun takePreview(): Single<PreviewImage> {
		throw NotImplementedError("An operation is not implemented: not implemented")
	}

	/**
	 * Each subscription starts its own capture. The three nulls skip the shutter, raw and postview
	 * callbacks, so only the JPEG callback is registered.
	 */
	override fun takePicture(): Single<PictureImage> = Single.create<PictureImage> { emitter ->
		nativeCamera().camera.takePicture(
			null,
			null,
			null,
			CameraPictureCallback(this, emitter))
	}

	companion object {
		@JvmStatic
		fun onPictureTaken(listener: SingleEmitter<PictureImage>, owner: CameraWebRTCImp, data: ByteArray, camera: Camera) {
			// The camera stops its preview after a capture, so the preview is restarted before the
			// result is emitted.
			camera.startPreview()

			val pictureSize = camera.parameters.pictureSize
			val width = pictureSize.width
			val height = pictureSize.height

			listener.onSuccess(
				PictureImage(
					data,
					width,
					height,
					owner.getRotationDegrees()
				)
			)
		}
	}

	override fun switchCamera(cameraSide: CameraSide): Completable {
		throw NotImplementedError("An operation is not implemented: not implemented")
	}

	override fun release() { /*no-op*/
	}

	override fun getPreviewSize(): Size {
		return try {
			val previewSize = nativeCamera().camera.parameters.previewSize
			Size(previewSize.width, previewSize.height)
		} catch (e: RuntimeException) {
			Size(0, 0)
		}
	}

	private fun getRotationDegrees(): Int {
		val cameraInfo = Camera.CameraInfo().apply {
			Camera.getCameraInfo(nativeCamera().idCamera, this)
		}

		// For the back camera, the screen rotation is subtracted from 360. With orientation 90 and
		// screen 90 this gives (90+270)%360=0. A front camera with orientation 270 and screen 90
		// also gives 0.
		val degrees = screen.getRotationDegrees().run {
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) 360 - this
			else this
		}

		return (cameraInfo.orientation + degrees) % 360
	}
}
