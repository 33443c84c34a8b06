package app.drawer

import android.app.Activity
import sheet.SheetDismisser

/**
 * Closes or collapses the drawer / bottom sheet a web page was opened in. The host activity does
 * this when it is a [SheetDismisser]; otherwise (or when detached) nothing happens.
 */
class DrawerController {
    fun closeDrawer(activity: Activity?) {
        (activity as? SheetDismisser)?.dismissSheet()
    }

    /** The host's dismissal collapses the sheet, so collapsing goes through it too. */
    fun collapseSheet(activity: Activity?) {
        (activity as? SheetDismisser)?.dismissSheet()
    }
}
