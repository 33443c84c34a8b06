/*
 * Action sent when an already selected region is chosen or removed.
 */
package homeregion.ui

import app.epaper.settings.BaseAction
import app.result.SelectableRegion

data class DisplayRemoveHomeRegionDialog(val region: SelectableRegion) : BaseAction()
