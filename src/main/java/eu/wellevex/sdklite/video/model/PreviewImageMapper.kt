/*
 * Converts NV21 preview frames into numbered frames for streaming. Each frame is encoded to JPEG
 * at a caller-supplied quality, decoded, rotated and scaled toward the configured output width,
 * then re-encoded as JPEG at quality 100. Phase and quality are read through functions on every
 * call, so they follow the caller's current state. A running counter stamps frames in the order
 * they are mapped, so reusing an instance continues the numbering.
 */
package eu.wellevex.sdklite.video.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage

import eu.wellevex.sdklite.video.contract.control.FrameType
import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.control.Frame
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import java.io.ByteArrayOutputStream

class PreviewImageMapper(
    private val phase: () -> Phase,
    private val getQuality: () -> Int,
    private val frameOutputSize: Size
) : Mapper<PreviewImage, Frame>() {

    /**
     * Index of the next frame. It starts at 0, grows by one per mapped frame and is never reset.
     */
    private var frameIndex: Int = 0

    override fun map(model: PreviewImage): Frame {
        // Fits the source width to the output width; for example, a 640-wide preview mapped to a
        // 320-wide output gives a scale of 0.5.
        val scale = frameOutputSize.width / model.width.toFloat()
        // In the FACE phase the reported width and height are swapped. For any other phase, the
        // configured output size is kept as is.
        val outputWidth = if (phase() == Phase.FACE) {
            frameOutputSize.height
        } else {
            frameOutputSize.width
        }
        val outputHeight = if (phase() == Phase.FACE) {
            frameOutputSize.width
        } else {
            frameOutputSize.height
        }

        val yuvimage = YuvImage(model.data, ImageFormat.NV21, model.width, model.height, null)
        val byteArrayOutputStream = ByteArrayOutputStream()
        yuvimage.compressToJpeg(
            Rect(0, 0, model.width, model.height),
            getQuality(),
            byteArrayOutputStream
        )

        val jpgData = byteArrayOutputStream.toByteArray()
        val bmp = BitmapFactory.decodeByteArray(jpgData, 0, jpgData.size)

        //Rotate
        val requestedRotation = model.rotation
        val matrix = android.graphics.Matrix()
        matrix.postRotate(requestedRotation.toFloat())
        // When the scale is exactly 1, only the rotation is applied.
        if (scale != 1f) {
            //Resize
            matrix.postScale(scale, scale)
        }

        val mappedBmp = Bitmap.createBitmap(
            bmp,
            0,
            0,
            model.width,
            model.height,
            matrix,
            true
        )

        val baos = ByteArrayOutputStream()
        mappedBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // The reported size is the configured output size (possibly swapped). It is not measured
        // from mappedBmp.
        val f = Frame(
            frameIndex,
            baos.toByteArray(),
            outputWidth,
            outputHeight,
            FrameType.NONE
        )
        // The counter is incremented after the frame is built, so the first frame carries index 0.
        frameIndex++
        return f
    }

    override fun inverseMap(model: Frame): PreviewImage {
        TODO("not implemented")
    }
}
