package util

/** One step of the generated hashCode methods, shared as an outline by several classes. */
object HashCombiner {
    /** Adds the hash of the int field [value] to [hash], then multiplies by [factor]. */
    @JvmStatic
    fun combine(value: Int, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
