/*
 * Handles two kinds of callback from the article list dialog, chosen by kind. Kind 0 takes a page
 * id, stores it in the previous back stack entry's saved state and closes the dialog. Any other
 * kind toggles the bookmark of a PageArticle.
 */
package epaper.pages

import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListDialogFragment
import kotlinx.coroutines.launch

class ArticleListCallback(
  private val fragment: EpaperPagesOverviewArticleListDialogFragment,
  private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val pageId = p1 as Long
        // Hands the chosen page back to the screen below the dialog.
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set("EPAPER_PAGE_ID_STATE_KEY", pageId)
        fragment.dismiss()
        return Unit
      }
      else -> {
        val article = p1 as PageArticle
        val viewModel: PagesOverviewViewModel = fragment.articleListState.value
        val query = viewModel.repository
        // Removing a bookmark is called directly on the repository, while adding one is launched
        // on the epaper repository's own coroutine scope and so may finish after this returns.
        if (article.isBookmarked) {
          query.removeBookmark(article.articleId)
        } else {
          val epaperRepository = query.epaperRepository
          epaperRepository.scope.launch {
            epaperRepository.addBookmark(article.articleId)
          }
        }
        return Unit
      }
    }
  }
}
