/*
 * Bundles the header parsers, fetcher, byte-array pool and content resolver that image reading
 * needs into one holder whose fields are set once by the constructor. The parser list reference is
 * stored as passed, so later changes to that list show through.
 */
package app.imaging.source;

import android.content.ContentResolver;

import androidx.appcompat.widget.l_2;

import app.imaging.pool.ByteArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public final class ImageReaderContext {
    public final ImageFetcher fetcher;
    public final ByteArrayPool byteArrayPool;
    public final ContentResolver contentResolver;

    public final List<ImageHeaderParser> parsers;

    // The instance is created when the class loads and is not kept.
    static {
        new l_2();
    }

    public ImageReaderContext(List<ImageHeaderParser> parsers, ImageFetcher fetcher, ByteArrayPool byteArrayPool, ContentResolver contentResolver) {
        this.fetcher = fetcher;
        this.byteArrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
