/*
 * Page region: boxId and the four geometry floats are required, type defaults to UNKNOWN, and id,
 * articleId and meta may be null.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class Box(
    val boxId: Long,
    val id: Long? = null,
    val articleId: Long? = null,
    val type: BoxType = BoxType.UNKNOWN,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val meta: BoxMeta? = null
)
