package util

/**
 * Steps of a data class's generated hashCode for primitive fields: the hash so far plus the
 * field's hash (as Boolean.hashCode / Long.hashCode give it), times the multiplier (31).
 */
object HashMixer {
    @JvmStatic
    fun mix(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun mixLong(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier
}
