/*
 * Event whose region's parent, or null, becomes the current region.
 */
package homeregion.ui

import app.result.SelectableRegion

data class NavigateUp(val regions: SelectableRegion) : HomeRegionEvent()
