package app.network;

import ck.b0_2;
import ck.s;
import ck.x_2;

import kotlin.Lazy;

/**
 * Sets User-Agent on every outgoing request to the string from UserAgentFactory.
 */
public final class UserAgentInterceptor implements s {
    public final Lazy userAgent = vg.g_2.b(UserAgentFactory.INSTANCE);

    @Override
    public final b0_2 a(hk.e_2 chain) {
        x_2 request = chain.f;
        x_2.a_2 builder = new x_2.a_2(request);
        builder.a("User-Agent", (String) userAgent.getValue());
        return chain.a(builder.b());
    }
}
