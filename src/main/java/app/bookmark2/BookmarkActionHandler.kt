package app.bookmark2

import androidx.navigation.fragment.findNavController
import app.snackbar.SnackbarActivity
import com.google.android.material.snackbar.Snackbar
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Carries out the bookmark screen's effects for [fragment] (the BookmarkFragment part of
 * app.handlers.EventHandler, kind 7): an opened article is shown through the app://content deep
 * link, a deleted one gets a snackbar whose undo action saves it again.
 */
class BookmarkActionHandler(private val fragment: BookmarkFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val action = value as BookmarkAction) {
            is OpenArticleAction -> {
                val destination = fragment.service.buildContentUri(action.url, null)
                fragment.findNavController().navigate(destination)
            }
            is SnackbarBookmarkDeletedState -> {
                val deletedArticle = action.article
                val activity = fragment.activity ?: return
                // A detached fragment (null activity) shows nothing, but an attached host that
                // lacks SnackbarActivity throws.
                if (activity !is SnackbarActivity) {
                    throw IllegalStateException("Activity must implement SnackbarActivity")
                }
                activity.showSnackbar(
                    message = fragment.getString(R.string.snackbar_article_deleted_message),
                    actionLabel = fragment.getString(R.string.snackbar_article_deleted_undo),
                    duration = Snackbar.LENGTH_LONG,
                    action = { fragment.onArticleRestored(deletedArticle) },
                    onDismiss = null,
                )
            }
        }
    }
}
