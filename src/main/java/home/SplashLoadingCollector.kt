package home

import app.handlers.EventHandler
import app.main.WebViewVersionViewModel
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs for MainActivity's lifetime: the start-up checks of WebViewVersionViewModel (update
 * required or downloaded, outdated WebView, onboarding, in-app messages, notification
 * permission), the view model's effects, are carried out by the activity's event handler
 * (EventHandler kind 12) as they come.
 */
class SplashLoadingCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.unusedLazyP.value as WebViewVersionViewModel
        viewModel.effect.collect(EventHandler(12, activity))
    }
}
