/*
 * Picks a transcoder by the runtime type of a drawable resource. Bitmap drawables have their
 * bitmap wrapped with the pool and sent to the bitmap transcoder. GIF drawables go whole to the
 * GIF transcoder, and any other drawable type yields null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.l_2;

import app.codec.Options;

import engine.Resource;

import pool.BitmapPool;

import bitmap.BitmapResources;

import gif.GifDrawable;

public final class DrawableTranscoder implements ResourceTranscoder {
    /**
     * Stored as Object and cast to the needed type at each use.
     */
    public final Object bitmapPool;
    public final Object bitmapTranscoder;
    public final Object gifTranscoder;

    public DrawableTranscoder(BitmapPool bitmapPool, BitmapBytesTranscoder bitmapBytesTranscoder, l_2 gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Object transcoder = this.bitmapTranscoder;
            Object pool = this.bitmapPool;
            // The bitmap is re-wrapped as a pool-backed resource, so the bitmap transcoder works
            // on that wrapper rather than the drawable resource.
            return ((ResourceTranscoder) transcoder).transcode(BitmapResources.wrap(bitmap, (BitmapPool) pool), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) this.gifTranscoder).transcode(resource, options);
        }
        // Unsupported drawables produce null rather than an exception.
        return null;
    }
}
