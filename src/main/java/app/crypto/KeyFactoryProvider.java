/*
 * Lazy initializer that returns an elliptic-curve KeyFactory from the JCA; CryptoHolder uses it
 * for its ecKeyFactory field.
 */
package app.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.security.KeyFactory;

public final class KeyFactoryProvider extends Lambda implements Function0 {
    public static final KeyFactoryProvider INSTANCE = new KeyFactoryProvider();

    public KeyFactoryProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            return KeyFactory.getInstance("EC");
        } catch (Throwable th) {
            // getInstance can throw the checked NoSuchAlgorithmException. sneakyThrow rethrows it
            // unchanged and never returns, so the outer throw only satisfies the compiler.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
