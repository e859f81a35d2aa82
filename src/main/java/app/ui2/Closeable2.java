/*
 * Declares a single no-argument close operation that declares no checked exceptions.
 */
package app.ui2;

public interface Closeable2 {
    void close();
}
