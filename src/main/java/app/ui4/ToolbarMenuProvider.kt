/*
 * Builds the toolbar menu and turns item taps into DtaEffect values handed to onAction.
 * onCreateMenu inflates the menu, shows or hides the notifications item and keeps the comment item
 * so its icon and title can be refreshed later. Icon tints switch between two colors from a
 * boolean: toggleFlag drives the settings item, and darkMode drives the comment item. darkMode
 * must be set before updateMenuItem runs for the icon and title to match it.
 */
package app.ui4

import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import de.dorvonor.oneplatform.R

class ToolbarMenuProvider(
    val context: Context,
    val showFirstItem: Boolean,
    val onAction: (DtaEffect) -> Unit
) :
    MenuProvider {

    /**
     * Flips on each settings tap and starts false, so the first tap sends ShowDialogEffect(true)
     * and the next sends false.
     */
    private var toggleFlag = false
    /**
     * Stays null until onCreateMenu has run.
     */
    internal var toggleItem: MenuItem? = null
    var darkMode: Boolean = false

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val action: DtaEffect? = when (menuItem.itemId) {

            R.id.menu_item_notifications_setting -> OpenUrlEffect
            R.id.menu_item_comment -> ToggleItemEffect

            R.id.menu_item_settings -> {
                toggleFlag = !toggleFlag
                // The tint follows the flipped flag, so the icon color changes with each tap.
                menuItem.iconTintList = createTint(toggleFlag)
                ShowDialogEffect(toggleFlag)
            }

            else -> null
        }
        // Returns true only when an effect was produced, which tells the host the tap was handled.
        if (action != null) {
            onAction(action)
            return true
        }

        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

        menuInflater.inflate(
            R.menu.toolbar_menu,
            menu
        )

        // findItem is not null-checked here, so the inflated menu must contain this id.
        menu.findItem(R.id.menu_item_notifications_setting).isVisible = showFirstItem

        toggleItem = menu.findItem(R.id.menu_item_comment)
        toggleItem?.let {
            updateMenuItem(it)
        }
    }

    /**
     * Returns a single-color tint: the dark color resource for true, the primary color for false.
     */
    private fun createTint(darkMode: Boolean): ColorStateList {
        return if (darkMode)
            ColorStateList.valueOf(
                context.getColor(
                    R.color.bluesky_404040
                )
            )
        else ColorStateList.valueOf(
            context.getColor(
                R.color.daylight_color_primary
            )
        )
    }

    /**
     * true shows the night icon with the daylight-mode title, and false does the reverse. The tint
     * follows the same flag.
     */
    internal fun updateMenuItem(item: MenuItem) {
        if (darkMode) {
            (item.setIcon(R.drawable.ic_nightmode_m3))
            item.title =
                context.getString(R.string.menu_item_daylight_mode_title)
        } else {
            item.setIcon(R.drawable.ic_daylight_mode_m2)
            item.title =
                context.getString(R.string.menu_item_night_mode_title)
        }
        item.iconTintList = createTint(darkMode)
    }

}
