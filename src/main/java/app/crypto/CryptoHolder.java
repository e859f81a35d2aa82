package app.crypto;

import app.core.Lazies;
import kotlin.Lazy;

public class CryptoHolder {
    public final Lazy ecKeyFactory;
    public final Lazy keyStore;

    /**
     * Both are lazy, so loading and creation wait until first access.
     */
    public CryptoHolder() {
        this.keyStore = Lazies.lazy(KeyStoreProvider.INSTANCE);
        this.ecKeyFactory = Lazies.lazy(KeyFactoryProvider.INSTANCE);
    }
}
