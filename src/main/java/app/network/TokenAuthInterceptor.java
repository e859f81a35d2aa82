package app.network;

import androidx.biometric.h0_2;

import ck.b0_2;
import ck.c0_2;
import ck.d0_2;
import ck.s;
import ck.t_2;
import ck.x_2;

import com.belnera.certme.data.models.AccessToken;

import errors.SilentIoException;

import java.io.EOFException;
import java.lang.reflect.Method;

import app.services.TokenService;

import qk.v_2;

import text.regex.n_2;

import yo.k_2;

import zg.h_2;

/**
 * Adds a bearer token only to calls whose method carries AuthRequired, and retries at most once
 * with a regenerated token when the server rejects it.
 */
public final class TokenAuthInterceptor implements s {

    public final TokenService tokenRepository;

    @Override
    public final b0_2 a(hk.e_2 chain) {
        try {
            Method method;
            x_2 request = chain.f;
            k_2 invocation = k_2.class.cast(request.f.get(k_2.class));
            MandatoryAuth mandatoryAuth = null;
            // No invocation tag, no method, or no AuthRequired annotation means the request passes
            // through without an Authorization header.
            if ((invocation != null && (method = invocation.a) != null ?
                    method.getAnnotation(AuthRequired.class) : null) == null) {
                return chain.a(request);
            }

            k_2 invocation2 = k_2.class.cast(request.f.get(k_2.class));
            if (invocation2 != null) {
                Method mandatoryMethod = invocation2.a;
                if (mandatoryMethod != null) {
                    mandatoryAuth = mandatoryMethod.getAnnotation(MandatoryAuth.class);
                }
            }
            boolean isMandatory = mandatoryAuth != null;
            // The first attempt may use an existing token; only the retry asks for a regenerated
            // one.
            b0_2 proceed = chain.a(addAuthorization(request, isMandatory, false));
            boolean retry = false;
            int code = proceed.s;
            // Only 401 and 403 can trigger a retry. Without a Content-Length header, the retry
            // happens without looking at the body.
            if (code == 403 || code == 401) {
                String header = b0_2.a(proceed, "Content-Length");
                if (header == null) {
                    retry = true;
                } else {
                    long parseLong = Long.parseLong(header);
                    c0_2 body = proceed.H;
                    // Peek at the error body without consuming it to see whether the token was rejected
                    v_2 source = body.c().S();
                    qk.e_2 buffer = new qk.e_2();
                    source.request(parseLong);
                    long read;
                    for (long remaining = Math.min(parseLong, source.c.d); remaining > 0L; remaining -= read) {
                        read = source.v(buffer, remaining);
                        // An early end of stream raises EOFException, which reaches the caller
                        // instead of a retry.
                        if (read == -1L) {
                            throw new EOFException();
                        }
                    }
                    t_2 contentType = body.b();
                    long size = buffer.d;
                    // With a length present, the retry decision depends on the body text and the
                    // literal "Unauthorized". Otherwise the rejection is returned as is.
                    retry = n_2.i0(new d0_2(contentType, size, buffer).f(), "Unauthorized");
                }
            }
            // The first response is closed before re-sending. A close failure is only printed. The
            // second response is returned whatever its code.
            if (retry) {
                try {
                    proceed.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                proceed = chain.a(addAuthorization(request, isMandatory, true));
            }
            return proceed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final x_2 addAuthorization(x_2 request, boolean isMandatoryRequest, boolean forceRegenerate) throws SilentIoException {
        AccessToken token = (AccessToken) h0_2.e0(h_2.c,
                new GetOrRegenerateAccessTokenContinuation(
                        forceRegenerate,
                        this,
                        null));
        // With no token, a MandatoryAuth call fails with SilentIoException, and any other call is
        // sent unauthenticated.
        if (token == null) {
            if (isMandatoryRequest) {
                throw new SilentIoException();
            }
            return request;
        }

        x_2.a_2 builder = new x_2.a_2(request);
        // For example, a token value of abc gives the header "Bearer abc".
        builder.a("Authorization", "Bearer " + token.getValue());
        return builder.b();
    }

    public TokenAuthInterceptor(TokenService tokenService) {
        this.tokenRepository = tokenService;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
