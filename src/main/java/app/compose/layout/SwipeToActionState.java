/*
 * Bundles a default action size, the action counts for the start and end sides and an
 * AnchoredDraggableState into one value object. equals, hashCode and toString all include the four
 * fields. equals and hashCode dereference draggableState, so a null state makes them throw, while
 * toString only prints it as text.
 */
package app.compose.layout;

import androidx.compose.foundation.gestures.AnchoredDraggableState;

public final class SwipeToActionState {
    public final float defaultActionSize;
    public final int startActionCount;
    public final int endActionCount;
    public final AnchoredDraggableState draggableState;

    public SwipeToActionState(final float defaultActionSize, final int startActionCount, final int endActionCount, final AnchoredDraggableState draggableState) {
        this.defaultActionSize = defaultActionSize;
        this.startActionCount = startActionCount;
        this.endActionCount = endActionCount;
        this.draggableState = draggableState;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SwipeToActionState)) {
            return false;
        }
        final SwipeToActionState that = (SwipeToActionState) other;
        // defaultActionSize is compared as a Dp (Float.compare) instead of ==. A null draggableState on this
        // side throws NullPointerException.
        return Float.compare(this.defaultActionSize, that.defaultActionSize) == 0 && this.startActionCount == that.startActionCount && this.endActionCount == that.endActionCount && this.draggableState.equals(that.draggableState);
    }

    @Override
    public int hashCode() {
        // Example: size 0f, one start action and two end actions give ((0 + 1) * 31 + 2) * 31 =
        // 1023 before the state's hash is added.
        int result = Float.hashCode(this.defaultActionSize) * 31;
        result = (result + this.startActionCount) * 31;
        result = (result + this.endActionCount) * 31;
        return this.draggableState.hashCode() + result;
    }

    @Override
    public String toString() {
        // A NaN size prints as Dp.Unspecified; any other size prints its float text followed by
        // .dp, such as 8.0.dp.
        return "SwipeToActionState(defaultActionSize=" + (Float.isNaN(this.defaultActionSize) ? "Dp.Unspecified" : this.defaultActionSize + ".dp") + ", startActionCount=" + this.startActionCount + ", endActionCount=" + this.endActionCount + ", draggableState=" + this.draggableState + ")";
    }
}
