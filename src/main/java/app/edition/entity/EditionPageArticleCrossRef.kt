package app.edition.entity

import kotlinx.datetime.LocalDate

/**
 * Cross-reference between an edition page and an article.
 */
data class EditionPageArticleCrossRef(
    val pageDocId: Long,
    val articleId: Long,
    val editionDefId: Int,
    val publicationDate: LocalDate
)
