package de.dorvonor.oneplatform.util

import app.core3.SemVersionSerializer
import kotlinx.serialization.Serializable

/**
 * A semantic version "major.minor.patch[-preRelease][+buildMetadata]", as
 * app.core3.SemVersionParser.parse reads it and SemVersionSerializer writes it. Versions compare by
 * major, minor and patch, then a version without pre-release ranks above one with it; build
 * metadata takes no part in the order.
 */
@Serializable(with = SemVersionSerializer::class)
data class SemVersion(
    val major: Int = 0,
    val minor: Int = 0,
    val patch: Int = 0,
    val preRelease: String? = null,
    val buildMetadata: String? = null,
) : Comparable<SemVersion> {

    override fun compareTo(other: SemVersion): Int {
        compareValues(major, other.major).let { if (it != 0) return it }
        compareValues(minor, other.minor).let { if (it != 0) return it }
        compareValues(patch, other.patch).let { if (it != 0) return it }
        return when {
            preRelease == other.preRelease -> 0
            preRelease == null -> 1
            other.preRelease == null -> -1
            else -> comparePreRelease(preRelease, other.preRelease)
        }
    }

    override fun toString(): String = buildString {
        append(major).append('.').append(minor).append('.').append(patch)
        if (preRelease != null) append('-').append(preRelease)
        if (buildMetadata != null) append('+').append(buildMetadata)
    }

    private companion object {
        /** Dot-separated identifiers: numeric ones numerically and below alphanumeric ones. */
        fun comparePreRelease(a: String, b: String): Int {
            val left = a.split('.')
            val right = b.split('.')
            for (i in 0 until minOf(left.size, right.size)) {
                val l = left[i].toIntOrNull()
                val r = right[i].toIntOrNull()
                val c = when {
                    l != null && r != null -> l.compareTo(r)
                    l != null -> -1
                    r != null -> 1
                    else -> left[i].compareTo(right[i])
                }
                if (c != 0) return c
            }
            return left.size.compareTo(right.size)
        }
    }
}
