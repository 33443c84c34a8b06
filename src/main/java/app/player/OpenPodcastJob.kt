/*
 * Takes the first player state and, when it carries a podcast id, navigates single-top to the
 * podcast deep link with autoplay false, then collapses the sheet.
 */
package app.player

import android.net.Uri
import androidx.navigation.NavOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import timber.log.Timber

class OpenPodcastJob(private val sheet: PlayerSheet) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val c = sheet.getPlayerViewModel().playerState
		val playerState = c.first()
		Timber.d("Launch podcast detail screen $playerState")
		// A null state or a null id ends the job without navigating or collapsing.
		val podcastId = playerState?.podcastId ?: return
		// Resolves the deep-link factory before the link is built
		val value = sheet.mainViewModelLazy.value
		sheet.navController.navigate(Uri.Builder().scheme("app").authority("podcast").appendQueryParameter("podcastId", podcastId).appendQueryParameter("autoplay", false.toString()).build(), NavOptions.Builder().setLaunchSingleTop(true).build())
		sheet.collapse()
	}
}
