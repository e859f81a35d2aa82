/*
 * Lazy initializer behind CryptoHolder's keyStore field. Each invoke delegates to
 * KeyStoreLoader.INSTANCE.load() and returns its result uncast, and the getter does the cast.
 */
package app.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.security.KeyStoreLoader;

public final class KeyStoreProvider extends Lambda implements Function0 {
    public static final KeyStoreProvider INSTANCE = new KeyStoreProvider();

    public KeyStoreProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return KeyStoreLoader.INSTANCE.load();
    }
}
