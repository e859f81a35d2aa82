/*
 * Per-item tap handler that forwards the tapped menu item to the bar's selection callback.
 */
package ui.navigation;

import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
  public final BottomNavigationBar bottomNavigationBar;
  public final int index;

  public MenuItemClickListener(final BottomNavigationBar bottomNavigationBar, final int index) {
    this.bottomNavigationBar = bottomNavigationBar;
    this.index = index;
  }

  @Override
  public final void onClick(final View view) {
    // Only report a selection when a different item was tapped
    if (this.bottomNavigationBar.selectedIndex != this.index) {
      // selectedIndex is left unchanged here, so taps keep being reported until select is called.
      this.bottomNavigationBar.onItemSelected.invoke(this.bottomNavigationBar.items.get(this.index));
    }
  }
}
