package de.dorvonor.oneplatform.util

import app.core3.SemVersionSerializer
import kotlinx.serialization.Serializable

/**
 * A semantic version (major.minor.patch, optional pre-release and build metadata), as
 * SemVersionParser.parse reads it and SemVersionSerializer stores it.
 *
 * Ordering follows Semantic Versioning 2.0: numbers first; a version with a pre-release comes
 * before the same version without one; pre-release identifiers compare one by one (numeric ones
 * as numbers and lower than alphanumeric ones); build metadata does not count.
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
    }

    override fun toString(): String = buildString {
        append(major).append('.').append(minor).append('.').append(patch)
        preRelease?.let { append('-').append(it) }
        buildMetadata?.let { append('+').append(it) }
    }
}
