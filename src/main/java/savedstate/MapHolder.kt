package savedstate

/**
 * Saved state of a holder of several saveable contents (one per key, as in a navigation back
 * stack): [map] keeps, per content key, the values last saved for it; [entries] are the contents
 * on screen now, whose registries are asked again on every save (see SavedStateMergeFn).
 */
class MapHolder(map: Map<out Any?, Any?>) {
    /** Copied, so later changes never reach the map the holder was restored from. */
    val map: MutableMap<Any?, Any?> = LinkedHashMap<Any?, Any?>(map)

    val entries: MutableMap<Any?, Entry> = LinkedHashMap()

    /** One content on screen: while [active], its [registry] supplies the values saved under [key]. */
    class Entry(val key: Any?, val registry: StateSaver) {
        var active: Boolean = true
    }

    /** Whatever can hand over its current values, keyed by name (a content's saveable registry). */
    fun interface StateSaver {
        fun saveState(): Map<String, Any?>
    }
}
