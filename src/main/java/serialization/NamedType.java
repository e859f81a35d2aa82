/*
 * Pairs a class with an optional name. Equality and hash depend on the class alone, so two
 * instances with the same class but different names are equal and hash alike.
 */
package serialization;

import androidx.recyclerview.widget.n_2;

import java.io.Serializable;

public final class NamedType implements Serializable {
  public final Class<?> type;
  public final int typeHash;
  public String name;

  public NamedType(final Class<?> type, final String name) {
    this.type = type;
    // The hash comes from the class name string, so it stays consistent with equals: the same
    // Class object always yields the same name and hash.
    this.typeHash = type.getName().hashCode();
    String name2;
    // A null or empty name is stored as null, so an empty string makes hasName return false.
    if (name != null && name.length() != 0) {
      name2 = name;
    }
    else {
      name2 = null;
    }
    this.name = name2;
  }

  @Override
  public final boolean equals(final Object o) {
    final boolean b = true;
    if (o == this) {
      return true;
    }
    if (o == null) {
      return false;
    }
    // An exact class match is required, so instanceof-compatible subclasses of other types never
    // compare equal.
    if (o.getClass() != NamedType.class) {
      return false;
    }
    if (this.type == ((NamedType)o).type) {
      return b;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.typeHash;
  }

  public final boolean hasName() {
    return this.name != null;
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("[NamedType, class ");
    android.support.v4.media.a_2.e(this.type, sb, ", name: ");
    final String name = this.name;
    String str2;
    if (name == null) {
      str2 = "null";
    }
    else {
      // A present name is shown in single quotes; a missing one prints as the bare word null.
      str2 = n_2.c(new StringBuilder("'"), this.name, "'");
    }
    return n_2.c(sb, str2, "]");
  }
}
