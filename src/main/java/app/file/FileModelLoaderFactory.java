/*
 * Decoder that accepts every model and wraps it, cast to a File, in a FileDataFetcher; width,
 * height and options are ignored.
 */
package app.file;

import engine.Resource;

import java.io.File;

import app.codec.Options;
import app.codec.ResourceDecoder;

public final class FileModelLoaderFactory implements ResourceDecoder {
  /**
   * Wraps the given file in a resource.
   */
  @Override
  public Resource a(final Object model, final int width, final int height, final Options options) {
    // The cast throws ClassCastException when the model is not a File.
    File file = (File) model;
    return new FileDataFetcher(file);
  }

  /**
   * Accepts every file.
   */
  @Override
  public boolean b(final Object model, final Options options) {
    File file = (File) model;
    return true;
  }
}
