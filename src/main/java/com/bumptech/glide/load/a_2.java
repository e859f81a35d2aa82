package com.bumptech.glide.load;

import pools.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import streams.MarkableInputStream;

/** Utility class to detect the image type and orientation of an InputStream. */
public final class a_2 {
  /** Returns the first type other than UNKNOWN reported by the parsers. */
  public static ImageHeaderParser.ImageType b(
      List<ImageHeaderParser> parsers, InputStream is, ByteArrayPool byteArrayPool)
      throws IOException {
    // A null stream gives UNKNOWN instead of throwing.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Rewinding between parsers needs mark/reset, so a stream without it is wrapped.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }
    // A parser may read up to 5242880 bytes (5 × 1024 × 1024) before reset. Reading past that may
    // invalidate the mark.
    is.mark(5242880);
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageHeaderParser.ImageType type = parser.getType(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        // Reset runs in finally, so the next parser and the caller start at the mark, even after a
        // return or an exception.
        is.reset();
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /** Returns the first orientation other than -1 reported by the parsers. */
  public static int a(
      List<ImageHeaderParser> parsers, InputStream is, ByteArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }

    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }
    is.mark(5242880);
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        // -1 means no orientation was found; the first other value wins.
        int orientation = parser.getOrientation(is, byteArrayPool);
        if (orientation != -1) {
          return orientation;
        }
      } finally {
        is.reset();
      }
    }

    return -1;
  }
}
