package app.compose.layout;

import androidx.compose.foundation.gestures.AnchoredDraggableState;

/**
 * Value type for swipe settings. Equality and hashing cover all four fields.
 */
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
        // defaultActionSize is compared with i1.e_2.a instead of ==. A null draggableState on this
        // side throws NullPointerException.
        return i1.e_2.a(this.defaultActionSize, that.defaultActionSize) && this.startActionCount == that.startActionCount && this.endActionCount == that.endActionCount && this.draggableState.equals(that.draggableState);
    }

    @Override
    public int hashCode() {
        // Starts from the float's hash times 31, then folds in the counts in order. A null
        // draggableState throws in the last step.
        int result = Float.hashCode(this.defaultActionSize) * 31;
        result = y.k_2.b(this.startActionCount, result, 31);
        result = y.k_2.b(this.endActionCount, result, 31);
        return this.draggableState.hashCode() + result;
    }

    @Override
    public String toString() {
        return "SwipeToActionState(defaultActionSize=" + i1.e_2.b(this.defaultActionSize) + ", startActionCount=" + this.startActionCount + ", endActionCount=" + this.endActionCount + ", draggableState=" + this.draggableState + ")";
    }
}
