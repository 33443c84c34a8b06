package app.enums

import java.io.Serializable

// kotlin.enums.EnumEntries is sealed in the standard library, so this list is a plain List of the entries.
public class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: E): Boolean {
        // An entry is contained only if it is the very instance stored at its ordinal
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): E {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    /**
     * Checks identity at the ordinal instead of scanning, so a lookup costs one array read.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Each entry can sit only at its own ordinal, so the first and last index are always the same.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
