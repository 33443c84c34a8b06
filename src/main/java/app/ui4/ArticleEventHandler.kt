/*
 * Forwards one fragment callback value. Kinds 0 and 2 send select-article and font-size events to
 * the fragment's uiModel, kind 1 navigates to the article, and any other kind sends a link-click
 * event.
 */
package app.ui4

import android.net.Uri
import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleFragment

// kind selects which of the fragment's callbacks this instance performs.
private class ArticleEventHandler(
  private val fragment: ArticleFragment,
  private val kind: Int
) : (Any?) -> Unit {

  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        // A null id fails at the !! with NullPointerException, and a value of the wrong type fails
        // with ClassCastException in every branch.
        val articleId = value as Long?
        fragment.uiModel.sendEvent(SelectArticleEvent(articleId!!))
      }

      1 -> {
        val articleId = value as Long
        val action = OpenArticleAction(articleId)
        fragment.findNavController().navigate(action)
      }

      2 -> {
        val size = value as Float
        fragment.uiModel.sendEvent(FontSizeChangeEvent(size))
      }

      else -> {
        val uri = value as Uri
        fragment.uiModel.sendEvent(LinkClickedEvent(uri))
      }
    }
  }

}
