/*
 * Declares a resource transform to a width and height that also contributes to digests.
 */
package app.codec;

import h2.w_2;

public interface ResourceTransformer<T> extends DigestKey {
    w_2 transform(com.bumptech.glide.d_2 glide, w_2 resource, int width, int height);
}
