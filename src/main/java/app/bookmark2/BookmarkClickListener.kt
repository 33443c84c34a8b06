/*
 * Turns the value passed to a click callback into a bookmark view-model event, with kind deciding
 * how that value is read.
 */
package app.bookmark2

import app.article2.Article
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment

class BookmarkClickListener(
    private val kind: Int,
    private 
    val fragment: BookmarkFragment
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 casts the value to an Article and asks for its deletion. Any other kind casts
            // it to a URL string to open, and a value of another type fails the cast.
            0 -> {
                val article =
                    p1 as Article
                fragment.viewModel.sendEvent(
                    DeleteArticleEvent(
                        article
                    )
                )
            }

            else -> {
                val url = p1 as String
                fragment.viewModel.sendEvent(
                    OpenArticleEvent(
                        url
                    )
                )
            }
        }
    }
}
