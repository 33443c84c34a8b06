/*
 * Describes one page of an edition: its grouping, numbering, department, original size and the
 * boxes on it.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present to decode.
 */
@Serializable
data class Page(
    val editionId: Long,
    val bookGroup: String,
    val book: String,
    val pageGroupId: Long,
    val pageGroupDocId: Long,
    val pageDocId: Long,
    val pageNumber: Int,
    val pagination: String,
    val department: String,
    val delayTime: Long,
    val type: String,
    val columnCount: Long,
    val originalPageWidth: Double,
    val originalPageHeight: Double,
    val boxes: List<Box>
)
