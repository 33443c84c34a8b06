package util

/**
 * The step of a data class's generated hashCode that adds one more field's hash: the hash so far
 * plus the field's hash, times the multiplier (31), ready for the next field.
 */
object HashCombiner {
    @JvmStatic
    fun combine(fieldHash: Int, hash: Int, multiplier: Int): Int = (hash + fieldHash) * multiplier
}
