/*
 * Gives a MutableMap whose clear, put, putAll and remove throw UnsupportedOperationException,
 * leaving subclasses to supply entries, keys, values and a count. size, isEmpty and the entries,
 * keys and values properties call those builders on each access, and containsValue, toString and
 * hashCode each walk a freshly built entry set.
 */
package app.readonly.collections

abstract class ReadOnlyMap<K, V> : MutableMap<K, V> {
    abstract fun buildEntries(): MutableSet<MutableMap.MutableEntry<K, V>>
    abstract fun buildKeys(): MutableSet<K>
    abstract fun buildValues(): MutableCollection<V>
    abstract fun count(): Int

    final override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * This is a linear scan over all entries, and a null element matches entries whose value is
     * null.
     */
    override fun containsValue(element: V) = buildEntries().any { it.value == element }
    final override fun isEmpty(): Boolean = count() == 0

    @Suppress("UNCHECKED_CAST")
    final override fun toString(): String = buildEntries().joinToString(
        ", ",
        "{",
        "}",
        transform = DispatchFunction(0, this) as (MutableMap.MutableEntry<K, V>) -> CharSequence,
    )

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean =
        other === this || other is Map<*, *> && other.size == count() && other.entries.all { entry: Map.Entry<*, *>? ->
            entry != null && run {
                val key = entry.key
                val value = entry.value
                val ownValue = this.get(key as K)
                value == ownValue && (ownValue != null || this.containsKey(key as K))
            }
        }

    override fun hashCode(): Int = buildEntries().hashCode()
    final override val size: Int get() = count()
    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = buildEntries()
    final override val keys: MutableSet<K> get() = buildKeys()
    final override val values: MutableCollection<V> get() = buildValues()

    final override fun put(key: K, value: V): V? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun putAll(from: Map<out K, V>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun remove(key: K): V? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
