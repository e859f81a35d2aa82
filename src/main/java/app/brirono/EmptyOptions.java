/*
 * An Api options type with no settings, shared through INSTANCE, whose hash is a fixed value for
 * every instance.
 */
package app.brirono;

import app.api.Api;
import app.api.internal.ObjectUtils;

import java.util.Arrays;

public final class EmptyOptions
    implements Api.ApiOptions
{

    public static final EmptyOptions INSTANCE = new EmptyOptions();

    public final boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        // Null and every type other than EmptyOptions are unequal, because instanceof is false for
        // both.
        if(!(obj instanceof EmptyOptions))
        {
            return false;
        } else
        {
            return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
        }
    }

    public final int hashCode()
    {
        // The hash covers a fixed nine-slot array of four false flags and five nulls, so every
        // instance returns the same number.
        Object values[] = new Object[9];
        values[0] = Boolean.valueOf(false);
        values[1] = Boolean.valueOf(false);
        values[2] = null;
        values[3] = Boolean.valueOf(false);
        values[4] = Boolean.valueOf(false);
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }
}
