/*
 * Crops a rectangle from a preview or picture image whose bytes BitmapFactory can decode. The crop
 * is re-encoded as JPEG at quality 100 and emitted as a new image of the same type, sized to the
 * area and keeping the source rotation. Both run overloads first check the area against the
 * image's width and height and emit IllegalArgumentException on the first violation; otherwise
 * they hand off to a companion helper. All work happens when the returned Single is subscribed.
 */
package eu.wellevex.sdklite.video.simulatemodules

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import eu.wellevex.sdklite.video.domain.IExtractArea
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.ByteArrayOutputStream

class ExtractAreaImp : IExtractArea {

    override fun run(picture: PreviewImage, area: Area): Single<PreviewImage> {
        return Single.create<PreviewImage> { emitter ->
            picture.let {
                // An x equal to the image width passes here, but the right-edge check below then
                // rejects any positive width at that position.
                if (area.x > it.width || area.x < 0) {
                    emitter.onError(IllegalArgumentException("x out of image"))
                    // return@let ends the lambda right after onError, so no crop runs and
                    // onSuccess is never called.
                    return@let
                }
                if (area.y > it.height || area.y < 0) {
                    emitter.onError(IllegalArgumentException("y out of image"))
                    return@let
                }
                // Right-edge check: x 100 with width 300 on a 380-wide image gives 400 > 380 and
                // fails, while an area ending exactly at the edge passes. A zero or negative width
                // gets past these checks; Bitmap.createBitmap then throws, and Single.create
                // reports that as an error.
                if (area.width + area.x > it.width) {
                    emitter.onError(IllegalArgumentException("x out of image"))
                    return@let
                }
                if (area.height + area.y > it.height) {
                    emitter.onError(IllegalArgumentException("y out of image"))
                    return@let
                }
                cropPreview(area, it, emitter)
            }
        }
    }


    override fun run(picture: PictureImage, area: Area): Single<PictureImage> {
        return Single.create<PictureImage> { emitter ->
            picture.let {
                // Same checks as the PreviewImage overload, in the same order and with the same
                // messages.
                if (area.x > it.width || area.x < 0) {
                    emitter.onError(IllegalArgumentException("x out of image"))
                    return@let
                }
                if (area.y > it.height || area.y < 0) {
                    emitter.onError(IllegalArgumentException("y out of image"))
                    return@let
                }
                if (area.width + area.x > it.width) {
                    emitter.onError(IllegalArgumentException("x out of image"))
                    return@let
                }
                if (area.height + area.y > it.height) {
                    emitter.onError(IllegalArgumentException("y out of image"))
                    return@let
                }
                cropPicture(area, it, emitter)
            }
        }
    }

    companion object {

        private fun cropPicture(
            area: Area,
            image: PictureImage,
            emitter: SingleEmitter<PictureImage>
        ) {
            val faceImage = BitmapFactory.decodeByteArray(image.data, 0, image.data.size)

            // createBitmap copies the area out of the decoded bitmap; the checks above keep it in
            // range only if the image's width and height fields match the decoded size.
            val bitmap = Bitmap.createBitmap(
                faceImage,
                area.x,
                area.y,
                area.width,
                area.height
            )

            // apply returns the stream, so toByteArray reads the bytes that compress has just
            // written.
            val byteArray = ByteArrayOutputStream().apply {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100,
                    this
                )
            }.toByteArray()

            emitter.onSuccess(
                PictureImage(
                    data = byteArray,
                    width = area.width,
                    height = area.height,
                    rotation = image.rotation
                )
            )
        }

        /**
         * Same decode, crop and encode steps as cropPicture, but emits a PreviewImage.
         */
        private fun cropPreview(
            area: Area,
            image: PreviewImage,
            emitter: SingleEmitter<PreviewImage>
        ) {
            val faceImage = BitmapFactory.decodeByteArray(image.data, 0, image.data.size)

            val bitmap = Bitmap.createBitmap(
                faceImage,
                area.x,
                area.y,
                area.width,
                area.height
            )

            val byteArray = ByteArrayOutputStream().apply {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100,
                    this
                )
            }.toByteArray()

            emitter.onSuccess(
                PreviewImage(
                    data = byteArray,
                    width = area.width,
                    height = area.height,
                    rotation = image.rotation
                )
            )
        }
    }
}
