/*
 * Bundles a page with its boxes plus a nullable download time and inlayEditionDefId.
 */
package app.edition.entity

import kotlinx.datetime.LocalDateTime

data class EditionPageEntityWithBoxes(
    val entity: EditionPageEntity,
    val boxes: List<EditionPageBoxEntity>,
    val downloadDateTime: LocalDateTime?,
    val inlayEditionDefId: Int?
)
