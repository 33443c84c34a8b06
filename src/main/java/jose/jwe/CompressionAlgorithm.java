package jose.jwe;

import java.io.Serializable;

/**
 * Named compression algorithm.
 */
public final class CompressionAlgorithm implements Serializable {

    /**
     * The name of the compression algorithm.
     */
    public final String value;

    /**
     * @param name The algorithm name.
     */
    public CompressionAlgorithm(final String name) {
        this.value = name;
    }

    @Override
    public final String toString() {
        // Returns null, not the text "null", when the name was null.
        return value != null ? value : null;
    }
}
