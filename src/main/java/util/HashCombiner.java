package util;

/**
 * The step of a data class's generated hashCode that adds an int field:
 * {@code (hash + Integer.hashCode(value)) * multiplier}.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
