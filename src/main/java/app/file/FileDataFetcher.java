/*
 * Holds one file as a resource: get returns it, b reports its runtime class, c releases nothing,
 * and getSize reports a fixed size.
 */
package app.file;

import engine.Resource;

import java.io.File;

import util.Preconditions;

public final class FileDataFetcher implements Resource {
  public final Object file;

  public FileDataFetcher(final File file) {
    Preconditions.h(file);
    this.file = file;
  }

  // Class of the wrapped file
  @Override
  public Class<File> b() {
    return (Class<File>) file.getClass();
  }

  @Override
  public Object get() {
    return file;
  }

  // Nothing to release
  @Override
  public void c() {
  }

  /**
   * The size is always 1, whatever the file's length on disk.
   */
  @Override
  public int getSize() {
    return 1;
  }
}
