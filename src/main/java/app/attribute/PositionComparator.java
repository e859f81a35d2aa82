package app.attribute;

import androidx.activity.f_2;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders entries by their integer position value.
 */
public final class PositionComparator<T> implements Comparator {

  /**
   * Both entries must be j_2 with an Integer in d; anything else throws ClassCastException.
   */
  @Override
  public final int compare(Object entry1, Object entry2) {
    return f_2.p((Integer) ((Pair) entry1).d, (Integer) ((Pair) entry2).d);
  }
}
