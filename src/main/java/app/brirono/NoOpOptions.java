/*
 * Options type that ClientBuilder casts its options argument to.
 */
package app.brirono;

import app.api.Api;

public final class NoOpOptions
    implements Api.ApiOptions
{

    public final boolean equals(Object obj)
    {
        throw null;
    }

    public final int hashCode()
    {
        throw null;
    }
}
