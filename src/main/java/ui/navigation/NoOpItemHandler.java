/*
 * Default selection callback that accepts an item and does nothing.
 */
package ui.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpItemHandler extends Lambda implements Function1 {
  public static final ui.navigation.NoOpItemHandler INSTANCE;

  public NoOpItemHandler() {
    // Arity 1 matches Function1.
    super(1);
  }

  @Override
  public final Object invoke(final Object bottomNavigationItem) {
    // A null argument throws here; an argument that is not a NavigationItem fails the cast first.
    Intrinsics.checkNotNullParameter((NavigationItem)bottomNavigationItem, "it");
    return Unit.INSTANCE;
  }

  static {
    INSTANCE = new ui.navigation.NoOpItemHandler();
  }
}
