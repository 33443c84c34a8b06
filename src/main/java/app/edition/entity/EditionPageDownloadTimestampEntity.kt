package app.edition.entity

import kotlinx.datetime.LocalDateTime

/** Entity representing the timestamp when an edition page was downloaded.
 */
data class EditionPageDownloadTimestampEntity (
    val pageDocId: Long,
    val downloadDateTime: LocalDateTime,
    val updateTs: LocalDateTime
)
