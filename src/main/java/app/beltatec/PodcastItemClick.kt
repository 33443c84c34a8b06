/*
 * UI effect carrying a loaded PodcastItem, printed under the label ItemClicked.
 */
package app.beltatec

import app.core4.UiEffect
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

data class PodcastItemClick(val item: PodcastItem) : UiEffect {
    override fun toString(): String = "ItemClicked(item=$item)"
}
