/*
 * Contract for encrypting a message with a secret into a Payload, generating IV bytes and wiping
 * key material. Payload is a value holder for the hex IV and the hex ciphertext. Two payloads are
 * equal when both strings match. Its hash code combines the two strings' hashes with the factor
 * 31, so it stays consistent with equals.
 */
package app.services;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CryptoCipher {

  /**
   * Returns both the IV and the ciphertext as hex, so the caller has everything it needs to store
   * or send for decryption besides the secret.
   */
  Payload encrypt(String message, String secret) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

  byte[] generateIv() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException;

  void wipeKey();

  /**
   * Immutable pair of hex strings produced by encrypt.
   */
  public static final class Payload {
    public final String ivAsHex;
    public final String encryptedMessageAsHex;

    public Payload(String ivAsHex, String encryptedMessageAsHex) {
      this.ivAsHex = ivAsHex;
      this.encryptedMessageAsHex = encryptedMessageAsHex;
    }

    @Override
    public final String toString() {
      return "Payload(ivAsHex=" + this.ivAsHex + ", encryptedMessageAsHex=" + this.encryptedMessageAsHex + ')';
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof Payload)) {
        return false;
      } else {
        Payload otherPayload = (Payload)other;
        // Intrinsics.areEqual compares with null handling, checking the IV first and the
        // ciphertext only when the IVs match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ivAsHex, otherPayload.ivAsHex)) {
          return false;
        } else {
          return kotlin.jvm.internal.Intrinsics.areEqual(this.encryptedMessageAsHex, otherPayload.encryptedMessageAsHex);
        }
      }
    }

    @Override
    public int hashCode() {
      int result = ivAsHex.hashCode();
      // For example, with hashes 2 and 3 this gives 2 * 31 + 3 = 65.
      result = result * 31 + this.encryptedMessageAsHex.hashCode();
      return result;
    }
  }
}
