/*
 * Immutable top app bar settings: an optional title resource, a required action and a back-button
 * flag.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom top app bar config
 *
 * @see AppBarAction
 */
public class AppBarConfig {
  public final Integer titleResId;
  public final AppBarAction appBarAction;
  public final boolean hasBackButton;

  public AppBarConfig(final Integer titleResId, final AppBarAction appBarAction, final boolean hasBackButton) {
    // Only the action is checked; titleResId may be null.
    Intrinsics.checkNotNullParameter(appBarAction, "appBarAction");

    this.titleResId = titleResId;
    this.appBarAction = appBarAction;
    this.hasBackButton = hasBackButton;
  }

  public final AppBarAction getAction() {
    return appBarAction;
  }
}
