/*
 * Region action asking whether to enable push for the chosen region.
 */
package app.epaper.settings

import app.result.SelectableRegion

internal data class ShowAskActivatePushDialog(
  val selectedRegion: SelectableRegion
) : RegionSelectionAction()
