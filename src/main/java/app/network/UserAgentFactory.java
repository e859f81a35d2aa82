/*
 * Supplies the User-Agent string by formatting a fixed version into the template below; the shared
 * INSTANCE feeds UserAgentInterceptor's lazy value.
 */
package app.network;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class UserAgentFactory extends Lambda implements Function0 {
    public static final UserAgentFactory INSTANCE = new UserAgentFactory();

    public UserAgentFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return String.format("certME/%s (Android)", Arrays.copyOf(new Object[]{"3.1.4"}, 1));
    }
}
