/*
 * Immutable pair of booleans compared and hashed by value, with EMPTY holding false for both and
 * two key strings computed once in the static block.
 */
package app.media;

import java.util.Arrays;


public final class BooleanPair {
  public static final BooleanPair EMPTY = new BooleanPair(false, false);
  public final boolean first;
  public final boolean second;

  public BooleanPair(boolean first, boolean second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof BooleanPair)) {
      return false;
    }
    BooleanPair that = (BooleanPair) obj;
    return this.first == that.first && this.second == that.second;
  }

  @Override
  public int hashCode() {
    // Boxes both flags into an array, so pairs that are equal by equals also hash equally.
    return Arrays.hashCode(new Object[] {first, second});
  }

  public static final String FIELD_FIRST;

  public static final String FIELD_SECOND;

  static {
    int sdkInt = android.os.Build.VERSION.SDK_INT;
    // Base 36 of 0 and 1 gives the keys "0" and "1".
    FIELD_FIRST = Integer.toString(0, 36);
    FIELD_SECOND = Integer.toString(1, 36);
  }
}
