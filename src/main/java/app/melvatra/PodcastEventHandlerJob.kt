/*
 * Turns one MelvaTraSink event into a UI action: showing the player, navigating to the episode
 * detail sheet with the event's podcast item and episode, or popping the back stack.
 */
package app.melvatra

import androidx.navigation.fragment.findNavController
import navigation.navigateSafely as navigateSafe
import app.melvatra.OpenPlayer as ShowPlayer
import app.player.PlayerHost
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.MelvaTraFragment

/**
 * Handles events from the view model
 */
class PodcastEventHandlerJob(
    private val event: MelvaTraSink,
    private val fragment: MelvaTraFragment
) {
    suspend fun run() {
        // The player is shown only when the hosting activity implements PlayerHost; otherwise, or
        // when the fragment is detached, nothing happens.
        when (event) {
            is ShowPlayer -> {
                (fragment.activity as? PlayerHost)?.showPlayer()
            }

            is OpenEpisode -> {
                val action = MelvaTraFragmentDirections
                    .actionToEpisodeDetailSheet(event.podcastItem, event.episode)
                fragment.findNavController().navigateSafe(action)
            }

            is GoBack -> {
                fragment.findNavController().popBackStack()
            }
        }
    }
}
