/*
 * Converts between sp and dp in both directions using one pair of equally sized lookup tables.
 * Equality, hashing and the string form all go by the table contents, not by array identity.
 */
package app.fontscale

import java.util.Arrays

/**
 * A mapping from Sp units to Dp units given a non-linear font scale.
 */
class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray,
) : ScaleConverter {
    /**
     * Construction fails with IllegalArgumentException when the tables differ in length or are
     * empty.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    /**
     * The reverse conversion swaps the tables: dp values act as the x axis and sp values as the
     * results.
     */
    override fun dpToSp(dp: Float): Float {
        return dp.interpolate(fromX = toDpValues, toY = fromSpValues)
    }

    override fun spToDp(sp: Float): Float {
        return sp.interpolate(fromX = fromSpValues, toY = toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false

        // contentEquals compares element by element, so two converters built from separate arrays
        // with the same numbers are equal.
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * The hash is built from the contents of both tables, matching equals.
     */
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=${Arrays.toString(fromSpValues)}" +
            ", toDpValues=${Arrays.toString(toDpValues)}" +
            "}"
    }
}
