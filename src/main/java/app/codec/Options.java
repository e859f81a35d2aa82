/*
 * Holds a set of Option-to-value pairs and turns them into digest input, equality and lookups. The
 * digest pass walks the map by index and hands each option's cached key bytes and its stored value
 * to that option's own updater. Equality and hashing come from the map alone, so two Options with
 * the same pairs are interchangeable as keys.
 */
package app.codec;

import java.security.MessageDigest;

public final class Options implements DigestKey {
    /**
     * Indexed map from Option to the value set for it; updateDigest reads its size, keys and
     * values by position.
     */
    public final b3.b_2 values = new b3.b_2<>();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Entries are visited in the map's index order from 0 up to its size; an empty map returns
        // at once and leaves the digest untouched.
        int index = 0;
        while (true) {
            r.h_2 map = this.values;
            if (index >= map.q) {
                return;
            }
            Option option = (Option) map.i(index);
            Object value = this.values.m(index);
            Option.CacheKeyUpdater updater = option.updater;
            // Key bytes are cached on the Option itself, so every Options sharing that Option
            // encodes the key only once.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(DigestKey.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
            index++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    public final <T> T get(Option<T> option) {
        r.h_2 map = this.values;
        // An option present in the map yields its stored value, even a stored null; an absent
        // option falls back to the option's own default.
        return map.containsKey(option) ? (T) map.getOrDefault(option, null) : option.value;
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
