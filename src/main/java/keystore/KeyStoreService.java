/*
 * Contract for a service that loads a KeyStore through a coroutine continuation, reports whether
 * it is ready, and has start, initialize and release steps. initialize may throw
 * KeystoreUnrecoverableException.
 */
package keystore;

import com.belnera.certme.data.models.KeyStore;

import errors.CryptoAuthenticationException;

import kotlin.coroutines.Continuation;

public interface KeyStoreService {
    Object loadKeyStore(Continuation<? super KeyStore> continuation);

    boolean isReady();

    void start();

    void initialize() throws CryptoAuthenticationException.KeystoreUnrecoverableException;

    void release();
}
