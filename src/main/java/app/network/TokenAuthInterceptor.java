/*
 * Adds a bearer token to OkHttp requests whose Retrofit method carries AuthRequired, and retries
 * once with a newly generated token when the server rejects it. The method is read from the
 * request's Invocation tag. MandatoryAuth decides whether a missing token aborts the call. A 401
 * or 403 response triggers the retry when it has no Content-Length or its body contains
 * "Unauthorized".
 */
package app.network;

import kotlinx.coroutines.BuildersKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.belnera.certme.data.models.AccessToken;

import errors.SilentIoException;

import java.io.EOFException;
import java.lang.reflect.Method;

import app.services.TokenService;

import okio.BufferedSource;

import kotlin.text.StringsKt;

import retrofit2.Invocation;

import kotlin.coroutines.EmptyCoroutineContext;

public final class TokenAuthInterceptor implements Interceptor {

    /**
     * Held for the token coroutine, which receives this interceptor.
     */
    public final TokenService tokenRepository;

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            Method method;
            Request request = chain.request();
            Invocation invocation = request.tag(Invocation.class);
            MandatoryAuth mandatoryAuth = null;
            // Requests without an Invocation tag, or whose method lacks AuthRequired, are
            // forwarded untouched.
            if ((invocation != null && (method = invocation.method()) != null ?
                    method.getAnnotation(AuthRequired.class) : null) == null) {
                return chain.proceed(request);
            }

            Invocation invocation2 = request.tag(Invocation.class);
            if (invocation2 != null) {
                Method mandatoryMethod = invocation2.method();
                if (mandatoryMethod != null) {
                    mandatoryAuth = mandatoryMethod.getAnnotation(MandatoryAuth.class);
                }
            }
            boolean isMandatory = mandatoryAuth != null;
            Response proceed = chain.proceed(addAuthorization(request, isMandatory, false));
            boolean retry = false;
            int code = proceed.code();
            // Only 401 and 403 are examined; responses with other codes are returned as received.
            if (code == 403 || code == 401) {
                String header = proceed.header("Content-Length");
                if (header == null) {
                    retry = true;
                } else {
                    // The header is parsed as a long, so a non-numeric Content-Length throws, and
                    // the outer catch rethrows it.
                    long parseLong = Long.parseLong(header);
                    ResponseBody body = proceed.body();
                    // Peek at the error body without consuming it to see whether the token was rejected
                    BufferedSource source = body.source().peek();
                    okio.Buffer buffer = new okio.Buffer();
                    source.request(parseLong);
                    long read;
                    // Copies at most Content-Length bytes from a peeked source into a local
                    // buffer, so the original body stays readable when no retry happens. Example:
                    // a header of 12 with 12 bytes buffered reads 12 bytes. A stream that ends
                    // early throws EOFException.
                    for (long remaining = Math.min(parseLong, source.getBuffer().size()); remaining > 0L; remaining -= read) {
                        read = source.read(buffer, remaining);
                        if (read == -1L) {
                            throw new EOFException();
                        }
                    }
                    MediaType contentType = body.contentType();
                    long size = buffer.size();
                    // The match is case-sensitive, so a lower-case "unauthorized" does not cause a
                    // retry.
                    retry = StringsKt.contains(ResponseBody.create(buffer, contentType, size).string(), "Unauthorized", false);
                }
            }
            if (retry) {
                try {
                    // The rejected response is closed to release it; a failure here is printed,
                    // and the retry still goes ahead.
                    proceed.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The retry forces regeneration and its response is returned as is, so there are
                // at most two attempts.
                proceed = chain.proceed(addAuthorization(request, isMandatory, true));
            }
            return proceed;
        } catch (Throwable thrown) {
            // Every Throwable, checked ones included, leaves intercept unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final Request addAuthorization(Request request, boolean isMandatoryRequest, boolean forceRegenerate) throws SilentIoException, InterruptedException {
        // Blocks the calling OkHttp thread until the coroutine yields a token, which is
        // regenerated first when forceRegenerate is true.
        AccessToken token = (AccessToken) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new GetOrRegenerateAccessTokenContinuation(
                        forceRegenerate,
                        this,
                        null));
        // Without a token, mandatory requests abort with SilentIoException and other requests
        // proceed without an Authorization header.
        if (token == null) {
            if (isMandatoryRequest) {
                throw new SilentIoException();
            }
            return request;
        }

        Request.Builder builder = request.newBuilder();
        // The header call replaces any Authorization value already on the request.
        builder.header("Authorization", "Bearer " + token.getValue());
        return builder.build();
    }

    public TokenAuthInterceptor(TokenService tokenService) {
        this.tokenRepository = tokenService;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
