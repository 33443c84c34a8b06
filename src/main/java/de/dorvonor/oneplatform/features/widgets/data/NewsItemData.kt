/*
 * Serializable cached form of one news entry shown by the widgets, with an optional locally cached
 * image file.
 */
package de.dorvonor.oneplatform.features.widgets.data

import java.io.File
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * bitmapPath is a File, which has no built-in serializer, so it is marked contextual and needs a
 * serializer registered in the module used.
 */
@Serializable
data class NewsItemData(
    val title: String?,
    val text: String,
    val time: Instant,
    val freeUntil: Instant?,
    val imageSmall: String?,
    val imageBig: String?,
    val url: String,
    @Contextual
    val bitmapPath: File?,
)
