package navigation

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import sheet.SheetDismisser

/**
 * Collapses the activity's bottom sheet (the podcast player) when the drawer opens, so that the
 * side navigation is not covered.
 */
class DrawerSheetListener(
    private val sheetDismisser: SheetDismisser,
) : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        sheetDismisser.dismissSheet()
    }
}
