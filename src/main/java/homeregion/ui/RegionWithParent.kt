package homeregion.ui

import app.result.SelectableRegion

/** Область вместе с её родительской областью. */
data class RegionWithParent(val region: SelectableRegion, val parent: SelectableRegion?)
