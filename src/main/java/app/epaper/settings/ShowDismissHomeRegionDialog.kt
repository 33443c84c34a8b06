/*
 * Event naming the region for the dismiss home region dialog.
 */
package app.epaper.settings

import app.result.SelectableRegion

data class ShowDismissHomeRegionDialog(val region: SelectableRegion) : BaseEvent()
