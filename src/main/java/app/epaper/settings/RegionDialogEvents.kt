package app.epaper.settings

import app.result.SelectableRegion

/** Asks for the dialog that removes [region] as home region (ShowDismissHomeRegionDialog). */
data class DismissDialogEvent(@JvmField val region: SelectableRegion) : BaseEvent()

/** The reader picked [region] (becomes SelectRegion); null for no region. */
data class SelectRegionEvent(@JvmField val region: SelectableRegion?) : BaseEvent()
