/*
 * Declares a single write operation that stores a value of type T into a file under the given
 * options and reports success as a boolean.
 */
package app.codec;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
