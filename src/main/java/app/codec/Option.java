/*
 * Defines a named, typed setting with a default value that can also feed a message digest.
 * Equality and hashing use the key alone, so an Option works as a map key whatever its default.
 * The key's bytes are cached on first digest use, and a pluggable updater decides how the key and
 * a value enter the digest.
 */
package app.codec;

import android.text.TextUtils;

import androidx.recyclerview.widget.n_2;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Shared updater that leaves the digest untouched, so options created through of() add nothing
     * to a cache key.
     */
    public static final CacheKeyUpdater<Object> NO_OP_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public final void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    public final String key;
    // Filled lazily from the key when the digest is first updated.
    public volatile byte[] keyBytes;
    public final CacheKeyUpdater<T> updater;

    public final T value;

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    public Option(String key, T value, CacheKeyUpdater<T> cacheKeyUpdater) {
        // TextUtils.isEmpty is true for both null and a zero-length key, so either one is rejected
        // before any field is set.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = cacheKeyUpdater;
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T value) {
        // The unchecked cast is harmless because the no-op updater never reads its value argument.
        return new Option<>(key, value, (CacheKeyUpdater<T>) NO_OP_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two options with the same key but different defaults or updaters compare equal, which
        // keeps lookups in Options keyed by name.
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return n_2.c(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
