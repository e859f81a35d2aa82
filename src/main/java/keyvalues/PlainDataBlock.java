package keyvalues;

/**
 * A block holding a copy of its key; the base flag is cleared.
 */
final public class PlainDataBlock extends FlaggedBase
{
  public final int certainty;
  public final int bitLength;
  public final keymath.SecretValue ephemeralKey;
  
  /**
   * The parameters run certainty, then bitLength.
   */
  public PlainDataBlock(
      int certainty, 
      int bitLength,
      keymath.SecretValue ephemeralKey)
  {
    super(false);
    this.certainty = certainty;
    this.bitLength = bitLength;
    // A new SecretValue is built from the argument. The base flag is always cleared.
    this.ephemeralKey = new keymath.SecretValue(
        ephemeralKey);
  }

}
