package app.cache;

import app.codec.Key;
import app.engine.DataWriter;

import java.io.File;

/**
 * Cache interface for storing files on disk.
 */
public interface DiskCache {
  /**
   * Declares no members, so nothing in this interface constrains how a cache is created.
   */
  interface Factory {
  }

  /**
   * Writes the data of the given writer to the cache file for the key.
   * @param key Key
   * @param writer DataWriter object which will write to the temporary file
   */
  void write(Key key, DataWriter writer);

  /**
   * Returns the cached file for the given key, or null if there is none.
   */
  File get(Key key);
}
