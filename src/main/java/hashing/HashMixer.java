package hashing;

/**
 * The step of a data class's generated hashCode that adds a boolean field:
 * {@code (hash + Boolean.hashCode(value)) * multiplier}.
 */
public final class HashMixer {
    private HashMixer() {
    }

    public static int mix(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
