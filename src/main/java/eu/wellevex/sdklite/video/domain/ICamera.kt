/*
 * Declares the camera contract: starting the preview, grabbing preview frames and still pictures,
 * switching camera side and release. Results arrive asynchronously as RxJava Single and
 * Completable values.
 */
package eu.wellevex.sdklite.video.domain

import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import io.reactivex.Completable
import io.reactivex.Single

interface ICamera {
    fun startPreview()
    fun takePreview(): Single<PreviewImage>
    fun takePicture(): Single<PictureImage>
    fun switchCamera(cameraSide: CameraSide): Completable
    fun release()

    fun getPreviewSize(): Size
}
