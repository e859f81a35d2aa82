/*
 * Ordered list of encoders keyed by class. findByType returns the first encoder whose class is cls
 * or a supertype of it, or null when none matches.
 */
package app.registry;

import app.codec.ResourceEncoder;

import java.util.ArrayList;

public final class TypedEntryList {
    public final ArrayList entries = new ArrayList();

    public final <Z> ResourceEncoder<Z> findByType(Class<Z> cls) {
        synchronized (this) {
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                Entry entry = (Entry) this.entries.get(i);
                // The first match wins, so for entries [Object→A, String→B] a lookup for String
                // returns A.
                if (entry.type.isAssignableFrom(cls)) {
                    return entry.value;
                }
            }
            return null;
        }
    }

    public static final class Entry<T> {
        public final Class<T> type;
        public final ResourceEncoder<T> value;

        public Entry(Class<T> type, ResourceEncoder<T> value) {
            this.type = type;
            this.value = value;
        }
    }
}
