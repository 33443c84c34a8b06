/*
 * Event choosing a region, or none when region is null.
 */
package app.epaper.settings

import app.result.SelectableRegion

data class SelectRegion(val region: SelectableRegion?) : BaseEvent(), RegionSelectionEvent
