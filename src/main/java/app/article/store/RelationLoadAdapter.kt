package app.article.store

import v.m_2

/**
 * Wraps an EditionDao loader as a function. Id 0 selects last visited pages and any other id
 * selects download timestamps.
 */
@Suppress(names = ["COLLECTION_UPDATE_ON_RECEIVER"])
public class RelationLoadAdapter(
  @JvmField public val loader: EditionDao,
  @JvmField public val id: Int,
) : (m_2) -> Unit {
  override fun invoke(p1: m_2) {
    when(id) {
      0 -> {
        loader.loadLastVisitedPages(p1)
      }
      else -> {
        loader.loadDownloadTimestamps(p1)
      }
    }
  }
}
