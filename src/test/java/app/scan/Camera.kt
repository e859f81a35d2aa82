package app.scan

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.belnera.certme.client.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.EncodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.google.zxing.BarcodeFormat

/**
 * The phone's camera in front of a QR code: the frame that it would see is decoded by the
 * scanner's own decoder, and the result goes to the scanner view as its decoder thread hands it on.
 */
object Camera {
    fun sees(activity: Activity, text: String) {
        val size = 400
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) 0xFF000000.toInt() else -1 }
        val view = activity.findViewById<DecoratedBarcodeView>(R.id.dbvQrDetector).barcodeView
        val result = view.decoderFactory.createDecoder(HashMap<com.google.zxing.DecodeHintType, Any>())
            .decode(RGBLuminanceSource(size, size, pixels))!!
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(result, null)).sendToTarget()
    }

    /** Reads the QR code that the bitmap shows. */
    fun read(bitmap: android.graphics.Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return com.google.zxing.qrcode.QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
