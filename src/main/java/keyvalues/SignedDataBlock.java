/*
 * Stores key material with two int settings and passes true as the base flag. The constructor also
 * calls deriveSharedSecret and builds a KeyPairCheck over publicKey and domainParams.
 */
package keyvalues;

import converters.AccountStatusConverter;

import validation.KeyPairCheck;

/**
 * A block of key material; the base flag is set.
 */
final public class SignedDataBlock extends FlaggedBase
{
  public final int bitLength;
  public final int certainty;
  public final keymath.ParameterSet publicKey;
  public final keymath.PublicValue domainParams;
  public final keymath.KeyValue senderKey;
  public final keymath.KeyValue recipientKey;
  public final keymath.SecretValue ephemeralKey;
  
  /**
   * The order is certainty first, then bitLength, which is the reverse of KeyAgreementPair and
   * EphemeralKeyWrapper. Callers must not swap the two ints.
   */
  public SignedDataBlock(
      int certainty,
      int bitLength,
      keymath.ParameterSet publicKey,
      keymath.PublicValue domainParams,
      keymath.KeyValue senderKey,
      keymath.KeyValue recipientKey,
      keymath.SecretValue ephemeralKey)
  {
    super(true);
    this.bitLength = bitLength;
    this.certainty = certainty;
    this.publicKey = publicKey;
    this.domainParams = domainParams;
    // Unlike PlainDataBlock, ephemeralKey is stored as passed rather than wrapped in a new
    // SecretValue. The caller's object is shared.
    this.ephemeralKey = ephemeralKey;
    this.senderKey = senderKey;
    this.recipientKey = recipientKey;
    AccountStatusConverter.deriveSharedSecret(
        publicKey,
        domainParams);
    
    new KeyPairCheck(
      publicKey, 
      domainParams);
  }

}
