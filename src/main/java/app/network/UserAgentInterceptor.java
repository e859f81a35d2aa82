/*
 * Sets the User-Agent header on every outgoing request, computing the string once on first use and
 * reusing it afterwards.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.Lazy;

public final class UserAgentInterceptor implements Interceptor {
    public final Lazy userAgent = kotlin.LazyKt.lazy(UserAgentFactory.INSTANCE);

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // The header call replaces any User-Agent already present rather than adding a second one.
        builder.header("User-Agent", (String) userAgent.getValue());
        return chain.proceed(builder.build());
    }
}
