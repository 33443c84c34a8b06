package menu

import de.dorvonor.oneplatform.R
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.lambdas.SuccessState
import flow.MutableUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.Pair

/**
 * Menu provider with a single toolbar item whose icon and tint switch
 * between two states depending on [useAlternateIcon].
 */
public class ToggleMenuProvider(
        public val uiState: MutableUiState,
        public val context: Context,
        public val onClick: () -> Unit
) : MenuProvider {
    /**
     * Read only in onPrepareMenu, so a change shows after the menu is next prepared.
     */
    public var useAlternateIcon: Boolean = false
    /**
     * Null until onCreateMenu runs. Until then onPrepareMenu changes nothing.
     */
    public val menuItemFlow: MutableStateFlow<MenuItem?> = MutableStateFlow(null)

    public override fun onMenuItemSelected(
            menuItem: MenuItem
    ): Boolean {
        // Other ids return false so the host or other providers can handle them.
        if (menuItem.itemId != R.id.menu_item_region) return false
        onClick.invoke()
        return true
    }

    public override fun onCreateMenu(
            menu: Menu,
            menuInflater: MenuInflater
    ) {
        menuInflater.inflate(R.menu.region_toggle_menu, menu)
        val item = menu.findItem(R.id.menu_item_region)
        this.menuItemFlow.value = item
    }

    public override fun onPrepareMenu(
            menu: Menu
    ) {
        val chosenObj = menuItemFlow.value
        if (chosenObj != null) {
            chosenObj.setVisible(this.uiState.value is SuccessState)
        }
        val value = menuItemFlow.value
        if (value != null) {
            this.updateIcon(value, useAlternateIcon)
        }
    }

    /**
     * Records whether the item shows its alternate icon and switches the icon at once when the
     * item exists; before the menu is created only the choice is kept, for onPrepareMenu.
     */
    public fun applyVisible(showAlternate: Boolean) {
        useAlternateIcon = showAlternate
        val item = menuItemFlow.value
        if (item != null) {
            updateIcon(item, showAlternate)
        }
    }

    public fun updateIcon(
        item: MenuItem,
        showAlternate: Boolean
    ) {
        val iconSpec = if (showAlternate) {
            Pair(R.drawable.ic_region_menu_highlighted, R.color.region_menu_icon_highlighted)
        } else {
            Pair(R.drawable.ic_settings_push_topics, R.color.region_menu_icon)
        }
        val iconRes = (iconSpec.first as Number).toInt()
        val tintRes = (iconSpec.second as Number).toInt()
        // The tint goes onto the drawable fetched here, so the icon must be set before it is read
        // back and tinted.
        item.icon = context.getDrawable(iconRes)
        val icon = item.icon
        if (icon != null) {
            icon.setTint(context.getColor(tintRes))
        }
    }
}
