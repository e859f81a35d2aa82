/*
 * Glide cache key that wraps one object: equality and hash codes delegate to the wrapped object,
 * while the disk cache digest is fed the bytes of its toString. Two keys whose objects print the
 * same string therefore digest the same even when the objects are not equal.
 */
package a3;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        n9.a_2.h(object);
        this.object = object;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Only another ObjectKey can be equal, and the comparison is the wrapped objects' own
            // equals.
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(Key.a));
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
