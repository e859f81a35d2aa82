package app.cache;

import android.util.Log;

import app.codec.Key;
import app.codec.Options;
import app.engine.DataWriter;
import app.io.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Disk Cache backed by {@link DiskLruCache}.
 * Writes for the same key are serialized through per-key locks.
 */
public final class DiskLruCacheWrapper implements DiskCache {
  private static final String TAG = "DiskLruCacheWrapper";

  public final SafeKeyGenerator safeKeyGenerator;
  public final File directory;
  public final long maxSize;
  public final KeyLocker keyLocker = new KeyLocker();

  public DiskLruCache diskCache;

  @Deprecated
  public DiskLruCacheWrapper(File directory, long maxSize) {
    this.directory = directory;
    this.maxSize = maxSize;
    this.safeKeyGenerator = new SafeKeyGenerator();
  }

  /**
   * Opens the cache lazily and only once; synchronized so concurrent first calls share one
   * instance. If open throws, the field stays null and the next call tries again.
   */
  public final synchronized DiskLruCache getDiskCache() throws IOException {
    if (diskCache == null) {
      diskCache = DiskLruCache.open(directory, maxSize);
    }
    return diskCache;
  }

  @Override
  public final void write(Key key, DataWriter writer) {
    String safeKey = safeKeyGenerator.getSafeKey(key);
    // Register interest in the lock for this key and take it; it is released by unlock().
    KeyLocker.WriteLock writeLock;
    // The map entry and the interest count change together under this monitor, so they stay
    // consistent with the release done in unlock().
    synchronized (keyLocker) {
      writeLock = keyLocker.locks.get(safeKey);
      if (writeLock == null) {
        writeLock = keyLocker.writeLockPool.obtain();
        keyLocker.locks.put(safeKey, writeLock);
      }
      writeLock.interestedThreads++;
    }
    // Taken outside the keyLocker monitor, so a thread waiting on one key does not block lock
    // lookups for other keys.
    writeLock.lock.lock();
    try {
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Objects.toString(key);
      }
      try {
        // We assume we only need to put once, so if data was written while we were trying to get
        // the lock, we can simply abort.
        DiskLruCache diskCache = getDiskCache();
        DiskLruCache.Value current = diskCache.get(safeKey);
        if (current != null) {
          return;
        }

        DiskLruCache.Editor editor = diskCache.edit(safeKey);
        if (editor == null) {
          // Another edit is in progress.
          throw new IllegalStateException("Had two simultaneous puts for: " + safeKey);
        }
        try {
          File file = editor.getFile();
          Object data = writer.data;
          Options options = writer.options;
          // Only a true result commits the entry. A false result leaves the editor uncommitted,
          // and it is aborted below.
          if (writer.encoder.encode(data, file, options)) {
            DiskLruCache.completeEdit(diskCache, editor, true);
            editor.committed = true;
          }
        } catch (Throwable e) {
          // If encoding throws, the partial edit is aborted. IOException from abort is swallowed
          // so that the original throwable is the one rethrown.
          if (!editor.committed) {
            try {
              editor.abort();
            } catch (IOException ignored) {
            }
          }
          throw e;
        }
        if (!editor.committed) {
          editor.abort();
        }
      } catch (IOException e) {
        // Failures to write to the cache are ignored.
      }
    } finally {
      // Runs on every exit, including the early return for an existing entry and thrown errors.
      // This balances the interest count taken above.
      keyLocker.unlock(safeKey);
    }
  }

  @Override
  public final File get(Key key) {
    String safeKey = safeKeyGenerator.getSafeKey(key);
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Objects.toString(key);
    }
    File result = null;
    try {
      DiskLruCache diskCache = getDiskCache();
      DiskLruCache.Value value = diskCache.get(safeKey);
      if (value != null) {
        // Only the first file of the entry is handed out.
        result = value.files[0];
      }
    } catch (IOException e) {
      // Failures to read from the cache are treated as a miss.
    }
    return result;
  }

}
