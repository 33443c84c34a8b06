/*
 * Adds an EditionDao2 extension that only forwards the edition id to prefetchNewsItem.
 */
package app.article.store

import app.newsticker.prefetchNewsItem

suspend fun EditionDao2.setEditionReadAndProcessEdition(editionId: Long) {
    prefetchNewsItem(editionId)
}
