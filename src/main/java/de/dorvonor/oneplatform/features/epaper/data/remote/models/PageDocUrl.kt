/*
 * One URL for a page document with its width, height and type; key falls back to
 * PageDocUrlType.UNKNOWN when absent.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class PageDocUrl(
    val key: PageDocUrlType = PageDocUrlType.UNKNOWN,
    val width: Int,
    val height: Int,

    val type: String,
    val url: String
)
