package de.dorvonor.oneplatform.data.remote.podcast.model

import kotlinx.serialization.Serializable

/**
 * The kind of a podcast list from the podcast feed. The order matters: the list loader maps
 * ordinal 0 to the highlight row and 1 to a plain list.
 */
@Serializable
enum class Type {
    HIGHLIGHT,
    LIST,
}
