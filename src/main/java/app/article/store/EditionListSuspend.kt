/*
 * Adds an EditionDao2 extension that only forwards the article id list to prefetchThumbnails.
 */
package app.article.store

import app.newsticker.prefetchThumbnails

suspend fun EditionDao2.setEditionRelatedArticleId(articleIds: List<Long>) {
    prefetchThumbnails(articleIds)
}
