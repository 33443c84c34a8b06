package app.data.wrappers

/** Tells the listener that the region at [regionUrl] is chosen ([selected]) or dropped. */
fun RegionSelectionListener.updateRegion(regionUrl: String, selected: Boolean) =
    onRegionSelected(regionUrl, selected)
