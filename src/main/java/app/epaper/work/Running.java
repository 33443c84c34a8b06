/*
 * A WorkState carrying a float progress, with equality and hashing based on that value alone.
 */
package app.epaper.work;

public final class Running extends WorkState {
    public final float progress;
    public Running(float progress) {
        this.progress = progress;
    }
    @Override
    public final boolean equals(Object obj2) {
        if (this == obj2) {
            return true;
        }
        if (!(obj2 instanceof Running)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        float f = ((Running)obj2).progress;
        return Float.compare(progress, f) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(progress);
    }

    @Override
    public final String toString() {
        return "Running(progress=" + this.progress + ")";
    }
}
