/*
 * Toggles a podcast's saved timestamp according to the article's bookmark flag: if the article is
 * not bookmarked, it saves a timestamp with the bridge title and the current time; if it is
 * bookmarked, it deletes the timestamp. Either branch is followed by a matching event, and
 * signed-out users get a login-dialog event instead.
 */
package app.lambdas

import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock
import kotlinx.datetime.toKotlinTimeZone
import kotlinx.datetime.toLocalDateTime

class SavePodcastTimestamp(private val viewModel: ArticleWebController, private val podcastId: String) {

    suspend operator fun invoke() {
        val accountRepository = viewModel.analyticsTracker.accountRepository
        val signedIn = accountRepository.loggedIn.first()
        // Any state other than SuccessState returns here, after the login read but before the
        // login check, so no event is sent.
        val state = viewModel.currentState() as? SuccessState ?: return

        if (signedIn != true) {
            viewModel.handleEvent(OnShowLoginDialog)
            return
        }

        val isBookmarked = state.isArticleBookmarked
        if (!isBookmarked) {
            val title = viewModel.jsBridge.dataFlow.value.title
            viewModel.tracker.saveTimestamp(podcastId, title, Clock.System.now().toLocalDateTime(ZoneId.systemDefault().toKotlinTimeZone()))
            viewModel.handleEvent(OnAddPodcastTimestamp)
        } else {
            viewModel.tracker.deleteTimestamp(podcastId)
            viewModel.handleEvent(OnRemovePodcastTimestamp)
        }
    }
}
