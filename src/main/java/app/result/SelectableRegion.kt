package app.result

import app.readonly.collections.ChildList

/**
 * Equality compares all five fields, so the selected flag alone makes two regions unequal.
 */
data class SelectableRegion(
    val name: String, val id: String, val url: String, val children: ChildList,val selected: Boolean
)
