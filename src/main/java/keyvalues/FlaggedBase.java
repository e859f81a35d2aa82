package keyvalues;

/**
 * Base class that only passes a flag to its parent.
 * 
 */
public class FlaggedBase extends model.FlaggedParameter
{
  /**
   * Construct.
   * 
   * @param flagged boolean flag setting.
   */
  public FlaggedBase(boolean flagged)
  {
    // Adds nothing to the parent; each subclass picks the flag.
    super(flagged);
  }
}
