/*
 * Pairs an edition with its download timestamp and last visited page, both nullable.
 */
package app.edition.entity

data class EditionWithDownloadTimestampAndLastVisitedPageEntity(
    val edition: EditionEntity,
    val downloadTimestamp: EditionDownloadTimestampEntity?,
    val lastVisitedPage: EditionGroup?,
)
