/*
 * Event that always prompts the remove-home-region dialog for its region.
 */
package homeregion.ui

import app.result.SelectableRegion

data class RemoveRegion(val region: SelectableRegion) : HomeRegionEvent()
