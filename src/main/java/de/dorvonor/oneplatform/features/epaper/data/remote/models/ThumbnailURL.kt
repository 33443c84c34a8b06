/*
 * Serializable thumbnail entry with its dimensions, a type string and a URL that may be null.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class ThumbnailURL(val width: Int, val height: Int, val type: String, val url: String?)
