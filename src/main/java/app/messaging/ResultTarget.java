/*
 * Marker types for a notification's group argument: one shared DismissTarget instance and a
 * stateless OtherTarget.
 */
package app.messaging;

public abstract class ResultTarget {
  public static final class DismissTarget extends ResultTarget {
    public static final DismissTarget INSTANCE = new DismissTarget();
  }

  public static final class OtherTarget extends ResultTarget {
  }
}
