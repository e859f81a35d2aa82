/*
 * Implements a transformer that leaves resources unchanged: transform returns the given resource
 * whatever width and height are passed, and updateDigest adds nothing to the digest. One shared
 * instance is kept in a static field.
 */
package app.transform;

import app.codec.ResourceTransformer;
import app.resource.Resource;

import com.bumptech.glide.d_2;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ResourceTransformer<T> {
    public static final IdentityTransformation instance = new IdentityTransformation();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override // app.codec.ResourceTransformer
    public final Resource transform(d_2 context, Resource resource, int i, int i2) {
        return resource;
    }
}
