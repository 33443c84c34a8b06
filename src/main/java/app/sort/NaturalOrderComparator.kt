/*
 * Compares values in ascending order when kind is 0 and in descending order otherwise; reversed
 * returns the other shared instance, so NATURAL_ORDER and REVERSE_ORDER map onto each other.
 */
package app.sort

import java.util.Comparator

class NaturalOrderComparator(
    val kind: Int
) : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = when (kind) {
        0          -> a.compareTo(b)
        else       -> b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> = when (kind) {
        0          -> REVERSE_ORDER
        else       -> NATURAL_ORDER
    }

    companion object {
        val NATURAL_ORDER = NaturalOrderComparator(0)
        val REVERSE_ORDER = NaturalOrderComparator(1)
    }
}
