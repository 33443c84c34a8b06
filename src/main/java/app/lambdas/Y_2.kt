/*
 * A ViewEvent carrying a PodcastTimestamp, compared by value as a data class.
 */
package app.lambdas

import de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp

data class OnPodcastTimestampReceived(val data: PodcastTimestamp) : ViewEvent()
