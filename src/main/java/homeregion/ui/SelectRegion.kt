package homeregion.ui

import app.result.SelectableRegion

/** Событие: Выбор текущей области. */
data class SelectRegion(val region: SelectableRegion?) : HomeRegionEvent()
