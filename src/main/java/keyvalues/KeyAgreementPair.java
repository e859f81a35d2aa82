/*
 * Holds key-agreement values with their encoded text and passes true as the base flag. At
 * construction it derives sharedSecret from domainParams and publicKey, then builds a KeyPairCheck
 * over the same pair.
 */
package keyvalues;

import converters.AccountStatusConverter;

import validation.KeyPairCheck;

/**
 * Encoded value with its key material; the base flag is set.
 * 
 */
final public class KeyAgreementPair extends EncodedValue
{
  public final int bitLength;
  public final int certainty;
  public final keymath.ParameterSet domainParams; 
  public final keymath.PublicValue publicKey; 

  /**
   * Derived from domainParams and publicKey
   */
  public final keymath.SecretValue sharedSecret;
  
  public final keymath.KeyValue fallbackKey;

  public KeyAgreementPair(
    int bitLength,
    int certainty,
    keymath.ParameterSet domainParams,
    keymath.PublicValue publicKey,
    keymath.KeyValue fallbackKey,
    String encodedValue)
  {
    super(encodedValue, true);
    this.bitLength = bitLength;
    this.certainty = certainty;
    this.domainParams = domainParams;
    this.publicKey = publicKey;
    // This runs only after domainParams and publicKey are assigned. It uses the constructor
    // arguments, so the result depends on exactly what the caller passed.
    this.sharedSecret = 
      AccountStatusConverter.deriveSharedSecret(
        domainParams, 
        publicKey);
    this.fallbackKey = fallbackKey;
    
    // The check is built after every field is set. The instance is not stored.
    new KeyPairCheck(
      domainParams, 
      publicKey);
  }

}
