/*
 * Supplies an Api client builder whose buildClient takes a context, looper, settings, options and
 * connection listeners, and first casts the options to NoOpOptions, so a non-null options object
 * of any other type fails with ClassCastException.
 */
package app.brirono;

import android.content.Context;
import android.os.Looper;

import app.api.Api;
import app.api.ApiClient;
import app.api.internal.ClientSettings;

public final class ClientBuilder extends Api.AbstractClientBuilder
{

    public ClientBuilder()
    {
    }

    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions apioptions,
                                        ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener)
    {
        NoOpOptions options = (NoOpOptions)apioptions;
        throw null;
    }
}
