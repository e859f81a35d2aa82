package keyvalues;

import codec.ByteCodec;

import java.io.Serializable;

/**
 * A value held either as given text or as converted from bytes.
 */
public class EncodedValue
extends model.FlaggedParameter
{
  /**
   * The value of the data
   */
  public final Serializable value;
  
  /**
   * Construct a value from a string
   * @param value String for the value
   * @param encoded flag passed to the base class
   */
  public EncodedValue(
      String value,
      boolean encoded)
  {
    super(encoded);
    // The string is stored as given, and the caller chooses the flag.
    this.value = value;
  }
  
  /**
   * Construct a value from byte content; the base flag is cleared.
   * @param b byte content for the value
   */
  public EncodedValue(
      byte [] b)
  {
    super(false);
    // The stored value is whatever ByteCodec.decode returns for b. This path always clears the
    // flag.
    this.value = ByteCodec.decode(b);
  }

}
