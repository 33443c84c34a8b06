package homeregion.ui

import app.result.SelectableRegion

/** Событие: Выбор текущей области. */
/**
 * The outcome depends on whether the region is selected and has children.
 */
data class SelectRegion(val region: SelectableRegion) : HomeRegionEvent()
