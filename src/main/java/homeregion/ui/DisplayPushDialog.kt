/*
 * Action sent when a chosen leaf region matches no push section.
 */
package homeregion.ui

import app.epaper.settings.BaseAction
import app.result.SelectableRegion

data class DisplayPushDialog(val region: SelectableRegion) : BaseAction()
