/*
 * Adds a strategy lookup on top of file encoding for wrapped resources.
 */
package app.codec;

import h2.w_2;

public interface ResourceEncoder<T> extends FileEncoder<w_2<T>> {
    ApiAuthService getEncodeStrategy(Options options);
}
