/*
 * Holds the bookmark screen state. On creation it launches a collector that pairs the signed-in
 * account with that account's saved articles, producing LoggedInState or LoggedOutState and
 * handing each result to an EventHandler with kind 8. Incoming events either launch repository
 * writes in viewModelScope or emit one-off effects through sendEffect. State and effect delivery
 * come from BaseStateViewModel.
 */
package app.bookmark2

import app.handlers.EventHandler
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.coroutine3.Analytics
import app.coroutine3.ProviderHolder
import app.core4.BaseStateViewModel
import app.data.repository.UserStorage
import app.data.repository.UserStorageImpl
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOf
import app.article.ArticleEntity
import app.article2.Article

/**
 * Starts in LoadingState. The casts need storage to be a UserStorageImpl and repository a
 * ProviderHolder, or they throw ClassCastException.
 */
class BookmarkViewModel(
    private val storage: UserStorage,
    private val repository: Analytics
) : BaseStateViewModel<BookmarkViewState, BookmarkEvent>(
    LoadingState
) {
    init {
        viewModelScope.launch {
            val accountFlow = (storage as UserStorageImpl).observe()
            val provider = (repository as ProviderHolder).provider
            // The articles follow the account read from provider.preferenceStore, not from
            // storage. transformLatest cancels the previous account's article query when a new
            // account value arrives, and a null account emits a single empty list, so the combine
            // below still gets a value.
            val articlesFlow = (provider.preferenceStore as UserStorageImpl).observe().transformLatest { account ->
                emitAll(if (account == null) flowOf(emptyList<ArticleEntity>()) else provider.bookmarkDao.getArticles(account.puid))
            }
            val mappedArticles = articlesFlow.map { articles -> articles.map { Article(it.url, it.title, it.createdAt) } }
            // combine emits only after both flows have produced a value, and again whenever either
            // one changes.
            combine(accountFlow, mappedArticles) { account, articles ->
                // With an empty familyName, trim drops the trailing space.
                if (account != null) LoggedInState("${account.givenName} ${account.familyName}".trim(), articles) else LoggedOutState
            }.collect(EventHandler(8, this@BookmarkViewModel))
        }
    }

    override fun handleEvent(event: BookmarkEvent) {
        when (event) {
            is AddArticleEvent -> {
                val article = event.article
                viewModelScope.launch {
                    (repository as ProviderHolder).provider
                        .saveArticle(
                            article.url,
                            article.title,
                            article.createdAt
                        )
                }
            }

            is DeleteArticleEvent -> {
                val article = event.article
                viewModelScope.launch {
                    (repository as ProviderHolder).provider
                        .removeBookmark(
                            article.url
                        )
                }
                // The snackbar effect is sent right after the removal is launched, without waiting
                // for that coroutine to finish.
                sendEffect { SnackbarBookmarkDeletedState(article) }
            }

            is OpenArticleEvent -> {
                sendEffect { OpenArticleAction(event.url) }
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
