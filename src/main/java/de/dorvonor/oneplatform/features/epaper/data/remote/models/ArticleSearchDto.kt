/*
 * Search response: success and count are required, while total, articles and pageDocs fall back to
 * zero or empty; pageDocs implements PageDocsProvider.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class ArticleSearchDto(
    val success: Boolean,
    val count: Int,
    val total: Int = 0,
    val articles: List<Article> = emptyList(),
    override val pageDocs: List<PageDoc> = emptyList()
) : PageDocsProvider
