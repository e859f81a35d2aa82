/*
 * Turns a bitmap resource into JPEG bytes at quality 100 and releases the bitmap resource once it
 * is compressed.
 */
package transcode;

import android.graphics.Bitmap;

import app.codec.Options;
import app.resource.ByteArrayResource;

import engine.Resource;

import java.io.ByteArrayOutputStream;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, outputStream);
        // Recycled straight after compressing, so the caller must not use the input resource
        // again.
        resource.recycle();
        return new ByteArrayResource(outputStream.toByteArray());
    }
}
