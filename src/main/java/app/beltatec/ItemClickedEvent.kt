/*
 * Event carrying a BeltaTecItem, for which the view model loads a podcast.
 */
package app.beltatec

import app.podcasts.model.BeltaTecItem

data class ItemClickedEvent(val item: BeltaTecItem) : BeltaTecEvent() {
    override fun toString(): String = "ItemClicked(item=$item)"
}
