/*
 * Adds the region_main menu to the host's menu; the items are inflated here, but no selection is
 * handled.
 */
package app.main.flow

import de.dorvonor.oneplatform.R

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider

class MainMenuProvider : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.region_main, menu)
    }

    /**
     * Returning false reports the item as unhandled, so the host or other providers still receive
     * the selection.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

}
