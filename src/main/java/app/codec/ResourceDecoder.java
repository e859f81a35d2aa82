/*
 * Declares a decoder that first reports whether it can handle a source under the given options,
 * then decodes it to a target size.
 */
package app.codec;

import h2.w_2;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    w_2<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean handles(T source, Options options) throws IOException;
}
