/*
 * Maps a key made of three classes to a conversion path. Registrations lock the map itself, so
 * concurrent puts do not interleave.
 */
package app.registry;

import app.collection.CompactArrayMap;
import app.key.ClassTripleKey;
import app.load.ConversionPath;
import app.load.ConversionStep;
import app.util.KeyboardUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultConverterRegistry {
    /**
     * Shared fallback path typed Object throughout, with a single step built from an empty list.
     * putConverter stores it in place of a null path.
     */
    public static final ConversionPath<?, ?, ?> DEFAULT_CONVERTER = new ConversionPath(Object.class, Object.class, Object.class, Collections.singletonList(new ConversionStep(Object.class, Object.class, Object.class, Collections.emptyList(), new KeyboardUtils(), null)), null);
    public final CompactArrayMap<ClassTripleKey, ConversionPath<?, ?, ?>> converters = new CompactArrayMap<>();
    public final AtomicReference<ClassTripleKey> lastKey = new AtomicReference<>();

    public final void putConverter(Class<?> first, Class<?> second, Class<?> third, ConversionPath<?, ?, ?> path) {
        // Any other code that reads converters must lock this same object to see complete writes.
        synchronized (this.converters) {
            CompactArrayMap<ClassTripleKey, ConversionPath<?, ?, ?>> map = this.converters;
            ClassTripleKey key = new ClassTripleKey(first, second, third);
            // A missing path is stored as the shared default
            if (path == null) {
                path = DEFAULT_CONVERTER;
            }
            map.put(key, path);
        }
    }
}
