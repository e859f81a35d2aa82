/*
 * Holds an untyped list of entries. The nested Binding pairs a class with a FileEncoder for that
 * type.
 */
package app.registry;

import app.codec.FileEncoder;

import java.util.ArrayList;

public final class ConverterSet {
    public final ArrayList entries = new ArrayList();

    public static final class Binding<T> {
        public final FileEncoder<T> converter;
        public final Class<T> type;

        public Binding(Class<T> cls, FileEncoder<T> fileEncoder) {
            this.type = cls;
            this.converter = fileEncoder;
        }
    }
}
