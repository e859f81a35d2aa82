/*
 * Contract for signing messages with keys named by alias. signAsync has the Kotlin
 * suspend-function shape, so it returns either a result or a suspension marker.
 */
package app.crypto;

import kotlin.coroutines.Continuation;

import com.belnera.certme.data.models.KeyStore;

import java.security.SignatureException;

import org.web3j.crypto.Sign;

public interface KeySigner {
    String sign(String message, String alias) throws SignatureException;

    Object signAsync(String message, Continuation<? super Sign.SignatureData> continuation);

    Sign.SignatureData generateKey(String alias, KeyStore keyStore);
}
