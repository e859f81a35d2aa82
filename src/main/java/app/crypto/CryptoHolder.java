/*
 * Holds two lazily created crypto values. Each provider singleton runs on the first getValue call
 * and its result is cached, and the getters cast that cached object to the expected type.
 */
package app.crypto;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.security.KeyFactory;
import java.security.spec.ECParameterSpec;

public class CryptoHolder {
    public final Lazy ecKeyFactory;
    public final Lazy keyStore;

    public CryptoHolder() {
        this.keyStore = LazyKt.lazy(KeyStoreProvider.INSTANCE);
        this.ecKeyFactory = LazyKt.lazy(KeyFactoryProvider.INSTANCE);
    }

    /** The curve of the signing keys, which the keyStore field holds. */
    public final ECParameterSpec getEcParameterSpec() {
        return (ECParameterSpec) keyStore.getValue();
    }

    public final KeyFactory getKeyFactory() {
        return (KeyFactory) ecKeyFactory.getValue();
    }
}
