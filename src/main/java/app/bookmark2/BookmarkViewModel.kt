package app.bookmark2

import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import androidx.lifecycle.Y_2
import app.coroutine3.Analytics
import app.coroutine3.ProviderHolder
import app.core4.BaseStateViewModel
import app.data.repository.UserStorage
import app.data.repository.UserStorageImpl
import app.epaper.EpaperActionLambda
import app.flow.ContinuationLambda
import app.flowcombine.CombineLambda
import app.flowmap.MappedFlow
import app.handlers.EventHandler

/**
 * Starts in BookmarkInitialState. The casts need storage to be a UserStorageImpl and repository a
 * ProviderHolder, or they throw ClassCastException.
 */
class BookmarkViewModel(
    private val storage: UserStorage,
    private val repository: Analytics
) : BaseStateViewModel<BookmarkUiState, BookmarkEvent>(
    BookmarkInitialState
) {
    init {
        // Combines the account flow with the mapped articles flow. Each combined value goes to
        // EventHandler kind 8 on this view model.
        Y_2.j(this).launch {
            val accountFlow = (storage as UserStorageImpl).observe()
            val provider = (repository as ProviderHolder).provider
            val articlesFlow = (provider.settings as UserStorageImpl).observe().transformLatest(
                ContinuationLambda(null, provider, 13)
            )
            val mappedArticles = MappedFlow(articlesFlow, 1)
            val transform = CombineLambda(3, null, 4)
            val collector = EventHandler(8, this@BookmarkViewModel)
            val flows = arrayOf(accountFlow, mappedArticles)
            Rf.b_2.a(collector, Qf.r0_2.a, Qf.p0_2(transform, null), *flows)
        }
    }

    override fun handleEvent(event: BookmarkEvent) {
        when (event) {
            is AddArticleEvent -> {
                val article = event.article
                Y_2.j(this).launch {
                    (repository as ProviderHolder).provider
                        .addArticle(
                            article.url,
                            article.title,
                            article.createdAt
                        )
                }
            }

            is DeleteArticleEvent -> {
                val article = event.article
                Y_2.j(this).launch {
                    (repository as ProviderHolder).provider
                        .removeArticle(
                            article.url
                        )
                }
                // The snackbar state is set at once, without waiting for the launched removal to
                // finish.
                setState { SnackbarBookmarkDeletedState(article) }
            }

            is OpenArticleEvent -> {
                setState(
                    EpaperActionLambda(29, event)
                )
            }

            else -> {
                // Thrown for any BookmarkEvent subtype not handled above.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
