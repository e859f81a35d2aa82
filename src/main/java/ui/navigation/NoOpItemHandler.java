package ui.navigation;

import app.core.Unit;
import app.functions.Function1;
import app.runtime.Intrinsics;
import app.runtime.Lambda;

/**
 * Default selection handler that ignores the item. Every bar shares the single INSTANCE until it
 * assigns its own handler.
 */
public final class NoOpItemHandler extends Lambda implements Function1 {
  public static final ui.navigation.NoOpItemHandler INSTANCE;

  public NoOpItemHandler() {
    super(1);
  }

  @Override
  public final Object invoke(final Object bottomNavigationItem) {
    Intrinsics.checkNotNullParameter("it", (NavigationItem)bottomNavigationItem);
    return Unit.INSTANCE;
  }

  static {
    INSTANCE = new ui.navigation.NoOpItemHandler();
  }
}
