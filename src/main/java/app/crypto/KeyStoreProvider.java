package app.crypto;

import app.functions.Function0;
import app.runtime.KotlinLambda;
import app.security.KeyStoreLoader;

/**
 * Supplies the loaded key store for the lazy keyStore field of CryptoHolder.
 */
public final class KeyStoreProvider extends KotlinLambda implements Function0 {
    public static final KeyStoreProvider INSTANCE = new KeyStoreProvider();

    public KeyStoreProvider() {
        super(0);
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        return KeyStoreLoader.INSTANCE.load();
    }
}
