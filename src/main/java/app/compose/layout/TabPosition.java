/*
 * Holds a left offset and a width as a float pair with value equality; ListItemsContent reads one
 * of these from its list at its index.
 */
package app.compose.layout;

public final class TabPosition {
    public final float left;
    public final float width;

    public TabPosition(final float left, final float width) {
        this.left = left;
        this.width = width;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabPosition)) {
            return false;
        }
        final TabPosition tabPosition = (TabPosition) other;
        // Float.compare treats two NaN values as equal and 0.0 and -0.0 as different, unlike ==.
        return Float.compare(this.left, tabPosition.left) == 0 && Float.compare(this.width, tabPosition.width) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.left);
        result = 31 * result + Float.hashCode(this.width);
        return result;
    }

    @Override
    public String toString() {
        // Each NaN field prints as Dp.Unspecified, and any other value prints with a .dp suffix.
        return "TabPosition(left=" + (Float.isNaN(this.left) ? "Dp.Unspecified" : this.left + ".dp") + ", width=" + (Float.isNaN(this.width) ? "Dp.Unspecified" : this.width + ".dp") + ")";
    }
}
