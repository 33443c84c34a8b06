/*
 * Region action that shows the dismiss-home-region dialog for the chosen region.
 */
package app.epaper.settings

import app.result.SelectableRegion

internal data class ShowDismissHomeRegionDialog(
  val selectedRegion: SelectableRegion
) : RegionSelectionAction()
