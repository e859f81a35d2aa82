package keystore;

import com.belnera.certme.data.models.KeyStore;

import errors.CryptoAuthenticationException;

import zg.d_2;

/**
 * Key store lifecycle; initialize throws when the keystore cannot be recovered.
 */
public interface KeyStoreService {
    Object loadKeyStore(d_2<? super KeyStore> continuation);

    boolean isReady();

    void start();

    void initialize() throws CryptoAuthenticationException.KeystoreUnrecoverableException;

    void release();
}
