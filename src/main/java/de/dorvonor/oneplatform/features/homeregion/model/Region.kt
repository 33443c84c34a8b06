/*
 * Describes a region tree node; lastPathSegment is the text after the last '/' of url, so
 * "a/b/berlin" gives "berlin" and a url without '/' gives the whole url.
 */
package de.dorvonor.oneplatform.features.homeregion.model

import kotlinx.serialization.Serializable

@Serializable
data class Region(
    val name: String,
    val id: String,
    val url: String,
    val subRegions: List<Region> = emptyList(),
) {

    val lastPathSegment = url.substringAfterLast('/')
}
