/*
 * Binds the children of a container to the shared menu items by position and tracks which child is
 * activated. Taps are reported through onItemSelected, which starts as a no-op. Only select
 * changes the highlight.
 */
package ui.navigation;

import app.base.AppConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnera.certme.client.R;

import java.util.ArrayList;

public final class BottomNavigationBar {
  public final ViewGroup container;
  public final ArrayList<NavigationItem> items;
  public Function1<? super NavigationItem, Unit> onItemSelected;
  public int selectedIndex;

  public BottomNavigationBar(final ViewGroup container) {
    this.container = container;
    this.onItemSelected = NoOpItemHandler.INSTANCE;
    this.items = AppConstants.menuItems;
    // A value of -1 means nothing is selected yet.
    this.selectedIndex = -1;
    final int childCount = container.getChildCount();
    // Child i takes menuItems entry i, so the list needs at least as many entries as the container
    // has children, or get throws.
    for (int i = 0; i < childCount; ++i) {
      final View child = container.getChildAt(i);
      child.setActivated(false);
      ((TextView)child.findViewById(R.id.tvTitle)).setText(child.getContext().getText(this.items.get(i).nameRes));
      ((ImageView)child.findViewById(R.id.ivIcon)).setImageResource(this.items.get(i).iconRes);
      ((RelativeLayout)child.findViewById(R.id.rlItem)).setOnClickListener(new MenuItemClickListener(this, i));
    }
  }

  public final void select(final int index) {
    // getChildAt returns null for an out-of-range index. With the initial -1 nothing is
    // deactivated: select(2) from -1 only activates child 2.
    View child = this.container.getChildAt(this.selectedIndex);
    if (child != null) {
      child.setActivated(false);
    }
    // Does not invoke onItemSelected; a selection here is visual only.
    this.selectedIndex = index;
    child = this.container.getChildAt(index);
    if (child != null) {
      child.setActivated(true);
    }
  }
}
