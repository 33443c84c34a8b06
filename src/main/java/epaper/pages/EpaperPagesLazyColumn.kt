/*
 * Builds the content of a lazy column in one of two layouts, fixed by which constructor ran: a
 * keyed list of pages, or a header followed by an optional count title and article rows. Both
 * constructors store their arguments in the same loosely typed fields, and invoke casts them back
 * according to the id the constructor set, so each field means something different per layout.
 */
package epaper.pages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import kotlinx.collections.immutable.ImmutableList
import java.time.LocalDate

class EpaperPagesLazyColumn : (LazyListScope) -> Unit {
  private val `$id`: Int
  private val `$items`: List<Any?>?
  private val `$state`: Any?
  private val `$callback`: Any?
  private val `$onItemAction`: (Any?, Any?) -> Any?
  private val `$extra`: Any?

  constructor(
    items: ImmutableList<EpaperPage>,
    listState: l0.p_2,
    onPageClick: (Any?) -> Any?,
    onItemAction: (Any?, Any?) -> Any?,
    onPageDismiss: (Any?) -> Any?,
  ) {
    // Id 0 selects the page list in invoke, whose casts expect these exact types in these fields.
    `$id` = 0
    `$items` = items
    `$state` = listState
    `$callback` = onPageClick
    `$onItemAction` = onItemAction
    `$extra` = onPageDismiss
  }

  constructor(
    articles: List<Any?>?,
    headerState: ListHeaderState,
    headerExpanded: androidx.compose.runtime.MutableState<Boolean>,
    editionDate: LocalDate,
    onItemAction: (Any?, Any?) -> Any?,
  ) {
    // Id 1 selects the header layout; here the callback field holds the expanded state and the
    // extra field holds the edition date.
    `$id` = 1
    `$items` = articles
    `$state` = headerState
    `$callback` = headerExpanded
    `$extra` = editionDate
    `$onItemAction` = onItemAction
  }

  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(`$this$LazyColumn`: LazyListScope) {
    when (`$id`) {
      0 -> {
          // Items are keyed by page id, so each page keeps its composition state when the list
          // changes order.
          val pages = `$items` as ImmutableList<EpaperPage>
          val listState = `$state` as l0.p_2
          val onPageClick = `$callback` as (Any?) -> Any?
          val onPageDismiss = `$extra` as (Any?) -> Any?
          `$this$LazyColumn`.items(pages, key = { page -> page.id }) { page ->
            PageListItemContent(page, listState, onPageClick, `$onItemAction`, onPageDismiss)
          }
      }
      else -> {
          val headerState = `$state` as ListHeaderState
          val headerExpanded = `$callback` as androidx.compose.runtime.MutableState<Boolean>
          `$this$LazyColumn`.item {
            ListHeader(headerState, headerExpanded)
          }
          val articles = `$items`
          // The article part is only shown once a result list is available.
          if (articles != null) {
            `$this$LazyColumn`.item {
              ArticleCountTitle(articles)
            }
            val editionDate = `$extra` as LocalDate
            `$this$LazyColumn`.items(articles) { article ->
              ArticleListRow(article, editionDate, `$onItemAction`, headerExpanded)
            }
          }
      }
    }
  }
}
