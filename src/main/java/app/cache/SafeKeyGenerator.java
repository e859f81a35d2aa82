/*
 * Turns cache keys into hex strings of a message digest of each key and remembers results in an
 * LRU map created with size 1000. getSafeKey looks in the map under its lock, computes outside the
 * lock on a miss, then stores the result. Two threads that miss at once may both compute, and the
 * later put stands. calculate borrows a DigestHolder from a pool created with 10, feeds the key
 * into its digest, and hex-encodes the bytes into a shared buffer under that buffer's monitor.
 */
package app.cache;

import app.checks.Checks;
import app.codec.Key;
import app.pool.FactoryPools;
import app.pool.StateVerifier;
import app.util.HexUtil;
import app.util.LruCache;

import java.security.MessageDigest;

/**
 * Generates and keeps cache of safe key strings using {@link Key} objects
 */
public final class SafeKeyGenerator {
  public final LruCache<Key, String> loadedKeys;

  public final FactoryPools.SimplePool<DigestHolder> digestPool;

  public SafeKeyGenerator() {
    loadedKeys = new LruCache<>(1000L);
    digestPool = FactoryPools.create(10, new DigestHolderFactory());
  }

  public final String calculate(final Key key) {
    final DigestHolder digestHolder = digestPool.acquire();
    Checks.checkNotNull(digestHolder);
    String safeKey;
    try {
      key.updateDigest(digestHolder.messageDigest);
      // digest() also resets the MessageDigest, so the pooled holder starts clean for the next
      // key.
      final byte[] messageDigest = digestHolder.messageDigest.digest();
      // The shared hex buffer is guarded by its own monitor.
      final char[] hexChars = HexUtil.hexBuffer;
      synchronized (hexChars) {
        for (int i = 0; i < messageDigest.length; i++) {
          // Masking with 0xff turns the signed byte into 0 to 255. For example, byte -1 becomes
          // 255, giving the digits at indexes 15 and 15.
          int value = messageDigest[i] & 0xff;
          int index = i * 2;
          hexChars[index] = HexUtil.HEX_DIGITS[value >>> 4];
          hexChars[index + 1] = HexUtil.HEX_DIGITS[value & 0xf];
        }
        // The string is copied out while the monitor is still held, since the next caller reuses
        // the same buffer.
        safeKey = new String(hexChars);
      }
    } finally {
      // The holder goes back to the pool even when updateDigest or digest throws.
      digestPool.release(digestHolder);
    }
    return safeKey;
  }

  public final String getSafeKey(Key key) {
    String safeKey;
    synchronized (loadedKeys) {
      safeKey = loadedKeys.get(key);
    }
    if (safeKey == null) {
      safeKey = calculate(key);
    }
    synchronized (loadedKeys) {
      loadedKeys.put(key, safeKey);
      return safeKey;
    }
  }

  public static final class DigestHolder implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    public final StateVerifier.Holder digestResult = new StateVerifier.Holder();

    public DigestHolder(MessageDigest messageDigest) {
      this.messageDigest = messageDigest;
    }

    @Override
    public final StateVerifier.Holder getStateHolder() {
      return digestResult;
    }
  }
}
