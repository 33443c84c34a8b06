package app.edition.entity

/**
 * A page with the cross refs to the articles on it, as the page-with-article-refs query returns it.
 */
data class EditionPageWithCrossRefs(
    val page: EditionPageEntity,
    val crossRefs: List<EditionPageArticleCrossRef>,
)
