/*
 * Action sent when a chosen leaf region matches a push section tag.
 */
package homeregion.ui

import app.epaper.settings.BaseAction
import app.result.SelectableRegion

data class DisplayConfirmHomeRegionDialog(val region: SelectableRegion) : BaseAction()
