/*
 * Named region with an id and a URL, its nested child regions and a selected flag.
 */
package app.result

import kotlinx.collections.immutable.ImmutableList

data class SelectableRegion(
    val name: String, val id: String, val url: String, val children: ImmutableList<SelectableRegion>,val selected: Boolean
)
