/*
 * Merge functions of an existing and a new value. MERGE_MAPS ignores the existing value and copies
 * the new MapHolder's map, then stores each active entry's registry state under that entry's key.
 * IDENTITY returns the new value.
 */
package savedstate

enum class SavedStateMergeFn :
    (@ParameterName(name = "existingValue") Any?, @ParameterName(name = "newValue") Any?) -> Any? {
    MERGE_MAPS {
        override fun invoke(
            existing: Any?,
            holder: Any?
        ): Any? {
            holder as MapHolder
            var result = LinkedHashMap(holder.map)
            for (entry in holder.entries.values) {
                val active = entry.active
                if (active) {
                    val valueMap = entry.registry.saveState()
                    val key = entry.key
                    // An empty state removes the key, and an empty result becomes null.
                    if (valueMap.isEmpty()) {
                        result.remove(key)
                    } else {
                        result.put(key, valueMap)
                    }
                }
            }
            return if (result.isEmpty()) null else result
        }
    }, IDENTITY {
        override fun invoke(existing: Any?, newValue: Any?): Any? = newValue
    };
}
