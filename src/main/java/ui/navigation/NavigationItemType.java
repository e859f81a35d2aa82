/*
 * Navigation entry kinds with fixed integer codes; ACCOUNT is the default.
 */
package ui.navigation;

public enum NavigationItemType {
  REQUESTS(0),
  ACCOUNT(1);

  public static final Companion Companion = new Companion();
  public static final NavigationItemType DEFAULT = NavigationItemType.ACCOUNT;
  /**
   * Codes are given explicitly, so they stay fixed if the constants are reordered.
   */
  private final int code;

  NavigationItemType(final int code) {
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }

  public static final class Companion {
  }
}
