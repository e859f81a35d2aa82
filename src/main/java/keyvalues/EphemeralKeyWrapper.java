package keyvalues;

/**
 * Encoded value with a copy of its key; the base flag is cleared.
 * 
 */
final public class EphemeralKeyWrapper extends EncodedValue
{
  public final int bitLength;
  public final int certainty;

  /**
   * Copy of the key passed in
   */
  public final keymath.SecretValue ephemeralKey;

  public EphemeralKeyWrapper(
      int bitLength,
      int certainty,
      keymath.SecretValue ephemeralKey,
      String encodedValue)
  {
    // The base flag is always cleared here.
    super(encodedValue, false);
    this.bitLength = bitLength;
    this.certainty = certainty;
    // A new SecretValue is built from the argument instead of storing the caller's reference.
    this.ephemeralKey = new keymath.SecretValue(
        ephemeralKey);
  }
}
