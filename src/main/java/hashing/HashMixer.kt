package hashing

/** One step of the generated hashCode methods, shared as an outline by several classes. */
object HashMixer {
    /** Adds the hash of the boolean field [value] to [hash], then multiplies by [factor]. */
    @JvmStatic
    fun mix(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor
}
