package app.compose.layout;

/**
 * Value object for a tab's left edge and width. Equality and hashing cover both fields.
 */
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
        return i1.e_2.a(this.left, tabPosition.left) && i1.e_2.a(this.width, tabPosition.width);
    }

    @Override
    public int hashCode() {
        // The hash is 31 * hash(left) + hash(width). Swapping left and width gives a different
        // hash.
        int result = Float.hashCode(this.left);
        result = 31 * result + Float.hashCode(this.width);
        return result;
    }

    @Override
    public String toString() {
        return "TabPosition(left=" + i1.e_2.b(this.left) + ", width=" + i1.e_2.b(this.width) + ")";
    }
}
