/*
 * Gives read-only sets equality by size plus containsAll, and a hash that sums the element hashes.
 */
package app.readonly.collections

abstract class ReadOnlySet<E> : AbstractCollection<E>(), Set<E> {
    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean =
        other === this || other is Set<*> && other.size == this.size && containsAll(other as Collection<E>)

    override fun hashCode(): Int = sumOf { it.hashCode() }
}
