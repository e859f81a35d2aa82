/*
 * Immutable description of one bottom navigation entry, with value equality over all four fields.
 */
package ui.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationItem {
  public final int position;
  public final int nameRes;
  public final int iconRes;
  public final NavigationItemType type;

  public NavigationItem(final int position, final int nameRes, final int iconRes, final NavigationItemType type) {
    Intrinsics.checkNotNullParameter(type, "type");
    this.position = position;
    this.nameRes = nameRes;
    this.iconRes = iconRes;
    this.type = type;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NavigationItem)) {
      return false;
    }
    if (this.position != ((NavigationItem)o).position) {
      return false;
    }
    if (this.nameRes != ((NavigationItem)o).nameRes) {
      return false;
    }
    if (this.iconRes != ((NavigationItem)o).iconRes) {
      return false;
    }
    // Enum constants are singletons, so comparing references is enough.
    if (this.type != ((NavigationItem)o).type) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Example: position 1, nameRes 2, iconRes 3 gives ((1·31+2)·31+3)·31 = 31806, plus the type's
    // hash. Enum hashes are identity-based, so the total can differ between runs.
    return this.type.hashCode() + (((this.position * 31 + this.nameRes) * 31 + this.iconRes) * 31);
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder("BottomNavigationItem(position=");
    sb.append(this.position);
    sb.append(", nameRes=");
    sb.append(this.nameRes);
    sb.append(", iconRes=");
    sb.append(this.iconRes);
    sb.append(", type=");
    sb.append(this.type);
    sb.append(')');
    return sb.toString();
  }
}
