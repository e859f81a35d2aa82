package app.ui.actions;

/**
 * Custom top app bar action
 *
 * @see AppBarConfig
 */
public enum AppBarAction {
  UPDATE,
  /**
   * NONE is the action DefaultAppBarConfig uses.
   */
  NONE,
}
