package de.dorvonor.oneplatform.util

import app.core3.SemVersionSerializer
import kotlinx.serialization.Serializable

/**
<<<<<<< HEAD
 * A semantic version "major.minor.patch[-preRelease][+buildMetadata]", as
 * app.core3.SemVersionParser.parse reads it and SemVersionSerializer writes it. Versions compare by
 * major, minor and patch, then a version without pre-release ranks above one with it; build
 * metadata takes no part in the order.
=======
 * A semantic version (major.minor.patch, optional pre-release and build metadata), as
 * SemVersionParser.parse reads it and SemVersionSerializer stores it.
 *
 * Ordering follows Semantic Versioning 2.0: numbers first; a version with a pre-release comes
 * before the same version without one; pre-release identifiers compare one by one (numeric ones
 * as numbers and lower than alphanumeric ones); build metadata does not count.
>>>>>>> area2-r8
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
<<<<<<< HEAD
        compareValues(major, other.major).let { if (it != 0) return it }
        compareValues(minor, other.minor).let { if (it != 0) return it }
        compareValues(patch, other.patch).let { if (it != 0) return it }
        return when {
            preRelease == other.preRelease -> 0
            preRelease == null -> 1
            other.preRelease == null -> -1
            else -> comparePreRelease(preRelease, other.preRelease)
        }
=======
        major.compareTo(other.major).takeIf { it != 0 }?.let { return it }
        minor.compareTo(other.minor).takeIf { it != 0 }?.let { return it }
        patch.compareTo(other.patch).takeIf { it != 0 }?.let { return it }
        val mine = preRelease
        val theirs = other.preRelease
        if (mine == null || theirs == null) {
            return when {
                mine == theirs -> 0
                mine == null -> 1
                else -> -1
            }
        }
        val left = mine.split('.')
        val right = theirs.split('.')
        for (i in 0 until minOf(left.size, right.size)) {
            val a = left[i]
            val b = right[i]
            val an = a.toIntOrNull()
            val bn = b.toIntOrNull()
            val result = when {
                an != null && bn != null -> an.compareTo(bn)
                an != null -> -1
                bn != null -> 1
                else -> a.compareTo(b)
            }
            if (result != 0) return result
        }
        return left.size.compareTo(right.size)
>>>>>>> area2-r8
    }

    override fun toString(): String = buildString {
        append(major).append('.').append(minor).append('.').append(patch)
<<<<<<< HEAD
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
=======
        preRelease?.let { append('-').append(it) }
        buildMetadata?.let { append('+').append(it) }
>>>>>>> area2-r8
    }
}
