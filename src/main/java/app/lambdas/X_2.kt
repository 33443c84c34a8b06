/*
 * A ViewEvent carrying a PodcastPlayingState, compared by value as a data class.
 */
package app.lambdas

import de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState

data class OnPodcastPlayingStateReceived(val data: PodcastPlayingState) : ViewEvent()
